package cn.norraria.pen.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.norraria.pen.api.gson

/**
 * Holds one JSON-encoded value under a preferences key, cached in memory and mirrored to LiveData.
 */
internal class Store<T> {

    private val key: String
    private val clz: Class<T>

    private val _valueLiveData = MutableLiveData<T?>(null)
    val liveData: LiveData<T?> = _valueLiveData

    private var cachedValue: T? = null

    var value: T?
        get() = synchronized(this) {
            // A null cache triggers a storage read each time, so an absent key is re-read on every
            // get.
            cachedValue ?: get().also { cachedValue = it }
        }
        set(value) = synchronized(this) {
            cachedValue = value
            // Setting LiveData.value must happen on the main thread, so writes from other threads
            // fail.
            _valueLiveData.value = value
            save(value)
        }

    constructor(key: String, defaultValue: T) {
        this.key = key
        @Suppress("UNCHECKED_CAST")
        this.clz = defaultValue!!::class.java as Class<T>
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
                gson.fromJson(it, clz)
            }.getOrNull()
        }
    }
}
