package cn.norraria.pen.store

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.norraria.pen.api.gson
import java.lang.reflect.Type

/**
 * Holds one JSON-encoded value under a preferences key, cached in memory and mirrored to LiveData.
 */
internal class Store<T> {

    private val key: String
    private val clz: Type

    // Made on first use from the stored value, so observers see what storage already holds.
    private val _valueLiveData by lazy { MutableLiveData(cachedValue ?: get()) }
    val liveData: LiveData<T?> get() = _valueLiveData

    private var cachedValue: T? = null

    var value: T?
        get() = synchronized(this) {
            // A null cache triggers a storage read each time, so an absent key is re-read on every
            // get.
            cachedValue ?: get().also { cachedValue = it }
        }
        set(value) = synchronized(this) {
            cachedValue = value
            // LiveData.value may only be set on the main thread, so writes from other threads post.
            if (Looper.myLooper() == Looper.getMainLooper()) _valueLiveData.value = value
            else _valueLiveData.postValue(value)
            save(value)
        }

    /**
     * Generic values such as lists need their full [type]; a class alone loses the element type.
     */
    constructor(key: String, defaultValue: T, type: Type = defaultValue!!::class.java) {
        this.key = key
        this.clz = type
        value = get() ?: defaultValue
    }

    constructor(key: String, clz: Class<T>) {
        this.key = key
        this.clz = clz
    }

    private fun save(v: T?) {
        sharedPreferences.edit().apply {
            if (v != null) {
                putString(key, gson.toJson(v))
            } else {
                remove(key)
            }
        }.apply()
    }

    private fun get(): T? {
        return sharedPreferences.getString(key, null)?.let {
            // Unparseable stored JSON reads as null instead of throwing.
            runCatching {
                gson.fromJson<T>(it, clz)
            }.getOrNull()
        }
    }
}
