/*
 * Displays the server's news page, built from HOST, inside a WebView. newInstance stores two
 * strings as arguments, and onCreate copies them into param1 and param2.
 */
package com.bridetix.wecanpro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bridetix.wecanpro.databinding.FragmentNewsBinding
import com.bridetix.wecanpro.dummy.HOST

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Shows the backend's news page.
 */
class NewsFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * A new binding and WebView are inflated each time the view is created, so the news page is
     * requested again every time.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNewsBinding.inflate(inflater, container, false)
        binding.webView.loadUrl("$HOST/news/")
        return binding.root
    }

    companion object {
        /**
         * Values passed as arguments survive the system recreating the fragment, unlike
         * constructor parameters.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            NewsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
