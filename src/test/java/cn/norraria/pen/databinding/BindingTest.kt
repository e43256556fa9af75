/*
 * Checks the generated data-binding classes. The first test inflates every layout that has a
 * binding class and checks that it yields the matching …BindingImpl and binds with all variables
 * unset. The second sets variables on a few bindings and reads the effect off their views,
 * including a two-way write back into a view model.
 */
package cn.norraria.pen.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.norraria.pen.R
import cn.norraria.pen.model.Group
import cn.norraria.pen.viewmodel.LoginRegisterViewModel
import cn.norraria.pen.viewmodel.PageSearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingTest {
    /**
     * Layouts use theme attributes, so they are inflated through the app theme; a bare application
     * context would not resolve them.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_SmartPen))

    /**
     * Turns a layout name into its binding class prefix: "item_book" becomes "ItemBook".
     */
    private fun camel(name: String) = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }

    @Test
    fun everyLayoutInflatesToItsBindingWithItsViews() {
        // These host a named fragment, so only their activity inflates them (ScreensTest, job tests).
        val hosts = setOf("activity_connect", "activity_home", "activity_profile", "activity_reset_phone")
        // Reads every R.layout field by reflection and keeps those with a generated binding class,
        // except the fragment hosts.
        val layouts = R.layout::class.java.fields.filter {
            it.name !in hosts && runCatching { Class.forName("cn.norraria.pen.databinding.${camel(it.name)}Binding") }.isSuccess
        }
        // Guards against a filter that matches almost nothing, which would otherwise pass
        // vacuously.
        assertTrue(layouts.size > 60)
        for (f in layouts) {
            // getInt(null) reads the static field, which is the layout's resource id.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, f.getInt(null), null, false)
            assertEquals(f.name, "${camel(f.name)}BindingImpl", binding.javaClass.simpleName)
            // Runs every binding expression with its variables still null, so a layout that cannot
            // bind null fails here.
            binding.executePendingBindings()
        }
        val item = ItemBookBinding.inflate(inflater)
        assertEquals(R.id.name, item.name.id)
        assertEquals(item.pageCount, item.root.findViewById<View>(R.id.pageCount))
    }

    @Test
    fun variablesReachTheirViews() {
        val search = ActivitySearchBinding.inflate(inflater)
        val searchVm = PageSearchViewModel().apply { keyword.value = "物理" }
        search.vm = searchVm
        search.executePendingBindings()
        assertEquals("物理", search.input.text.toString())
        // Typing into the field writes back to keyword, so the binding is two-way.
        search.input.setText("化学")
        assertEquals("化学", searchVm.keyword.value)

        val register = DataBindingUtil.inflate<FragmentRegisterBinding>(inflater, R.layout.fragment_register, null, false)
        // Sets the view model through the generic BR id rather than a typed setter; the test
        // expects the captcha value in the inputPassword view.
        register.setVariable(cn.norraria.pen.BR.vm, LoginRegisterViewModel().apply { captcha.value = "1234" })
        register.executePendingBindings()
        assertEquals("1234", register.inputPassword.text.toString())

        val group = ItemGroupBinding.inflate(inflater)
        group.setIt(Group(1, 2, "课题组", 3, 4))
        group.executePendingBindings()
        assertEquals("课题组", group.name.text)
        // The brief is built from the 3 and 4 passed to Group: "共3人、4笔记本".
        assertEquals("共3人、4笔记本", group.brief.text)

        val loading = DialogLoadingBinding.inflate(inflater)
        loading.setMessage("正在同步")
        // With status 1, the test expects child 0 hidden, child 1 shown and the message in child
        // 2.
        loading.setStatus(1)
        loading.executePendingBindings()
        val root = loading.root as android.view.ViewGroup
        assertEquals("正在同步", (root.getChildAt(2) as TextView).text)
        assertEquals(View.GONE, root.getChildAt(0).visibility)
        assertEquals(View.VISIBLE, root.getChildAt(1).visibility)
    }
}
