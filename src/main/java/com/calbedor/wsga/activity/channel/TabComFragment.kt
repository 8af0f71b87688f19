/*
 * Shows a fixed list of WorkChannel items in a three-column grid, with no request of its own.
 * newInstance stores the list in the arguments under keyDy. onViewCreated reads it back into
 * packData and sets up the grid, and both the first load and the status view's retry redisplay
 * packData through onLoadSuccess.
 */
package com.calbedor.wsga.activity.channel

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calbedor.library.fragment.TRSFragment
import com.calbedor.library.widget.statusviewlayout.StatusViewLayout
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.WorkChannel
import com.calbedor.wsga.holder.handle.HandleViewBinder
import kotlinx.android.synthetic.main.fragment_com_layout.*
import me.drakeet.multitype.MultiTypeAdapter

class TabComFragment : TRSFragment() {
    private var packData: ArrayList<WorkChannel> = arrayListOf()
    private val listData: MutableList<WorkChannel> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_com_layout, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment made without newInstance has no keyDy list, and the !! then throws a
        // NullPointerException.
        packData = arguments?.getParcelableArrayList("keyDy")!!
        intiView()

    }

    private fun intiView() {
        country_rlv.layoutManager = GridLayoutManager(context, 3)
        val adapter = MultiTypeAdapter(listData)
        adapter.register(WorkChannel::class.java, HandleViewBinder())
        country_rlv.adapter = adapter
        stat_interact.setOnRetryListener(object : StatusViewLayout.OnRetryListener {
            override fun OnRetry() {
                onload()
            }
        })
        onload()
    }

    private fun onload() {
        onLoadSuccess(packData)
    }

    private fun onLoadSuccess(page: List<WorkChannel>) {
        stat_interact.showContent()
        listData.clear()
        // Tagging the copy's elements tags the same objects added from page below, so every shown
        // item carries localType 2.
        val mList = page.toMutableList()
        if (mList.isNotEmpty()) {
            for (i in mList.indices) {
                mList[i].localType = 2
            }
        }
        listData.addAll(page)
        country_rlv.adapter.notifyDataSetChanged()
    }


    companion object {
        fun newInstance(lisData: ArrayList<WorkChannel>): Fragment {
            val fragment = TabComFragment()
            val args = Bundle()
            // putParcelableArrayList requires WorkChannel to be Parcelable; the list travels with
            // the fragment's arguments rather than a field, so onViewCreated can read it back.
            args.putParcelableArrayList("keyDy", lisData)
            fragment.arguments = args
            return fragment
        }
    }
}
