/*
 * Shows the first step of the pen connection flow, and its next button swaps this fragment in the
 * parent's fragment container for the second connection step.
 */
package cn.norraria.pen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import cn.norraria.pen.R
import cn.norraria.pen.databinding.FragmentConnectFirstBinding

class PenConnectFirstFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = FragmentConnectFirstBinding.inflate(inflater, container, false)
        view.nextBtn.setOnClickListener {
            // No back-stack entry is added, so back navigation does not return to this first step.
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, PenConnectSecondFragment())
                .commit()
        }
        return view.root
    }
}
