/*
 * Shows the home list of questions from QuestionStore, with each row coloured by whether its saved
 * answer is correct, wrong or missing. Tapping a row opens Tab1DetailActivity at that position.
 * Background audio loops while the page is open, and an image button toggles it. onCreateView only
 * inflates the layout. initView builds the list and the player once the fragment is first visible,
 * onResume rebinds rows to pick up new answers, and onDestroy releases the player.
 */
package com.zm.king

import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.base.BaseFragment
import com.zm.king.adapter.DetailAdapter
import com.zm.king.bean.Tab1Entity

import app.common.util.QuestionStore

import utils.ResUtils

/**
 * ARouter resolves this path to the fragment.
 */
@Route(path = "/module_flavor/home")
class HwHomeFragment : BaseFragment() {

    /**
     * Null before initView, after a playback error or failed setup, and after onDestroy; the click
     * handler checks for null.
     */
    var mediaPlayer: MediaPlayer? = null
    private var homeRecyclerView: RecyclerView? = null

    private lateinit var kingHomeAdapter: DetailAdapter<Tab1Entity>

    var musicStateView:AppCompatImageView? = null

    private fun initView() {

        // Views are read from view, so initView must run after onCreateView has inflated the
        // layout.
        musicStateView = view?.findViewById<AppCompatImageView>(ResUtils.getIdRes(context, "iv_musicstate"))

        //列表预览
        kingHomeAdapter = DetailAdapter.Builder<Tab1Entity>()
            .setData(QuestionStore.getQuestionList())
            .setLayoutId(
                ResUtils.getLayoutRes(
                    context, "qmck_item_fragment_home",
                ),
            )
            .setItemBinder { position, itemView, itemData ->

                itemView.findViewById<TextView>(
                    ResUtils.getIdRes(context, "tv_content")
                )?.text = itemData.content

                // The row label is "No." plus the id, so id 7 shows No.7.
                itemView.findViewById<TextView>(
                    ResUtils.getIdRes(context, "tv_numb")
                )?.text = "No." + itemData.id

                //尝试读取一个string
                val result = QuestionStore.getSavedAnswer(context!!, itemData.id)

                //答案是正确的
                if (result.equals(itemData.right_answer)) {
                    // There are three outcomes, each setting the status text and a background
                    // shape: an answer matching right_answer uses type2, an empty answer uses
                    // type1 as unanswered, and any other answer uses type3 as wrong.
                    itemView.findViewById<TextView>(
                        ResUtils.getIdRes(context, "tv_result")
                    )?.text = "答题状态：正确"
                    itemView.findViewById<ConstraintLayout>(
                        ResUtils.getIdRes(context, "cl_item_bg")
                    )?.setBackground(
                        activity?.getDrawable(
                            ResUtils.getBitmapRes(
                                context,
                                "qmck_shape_item_home_type2"
                            )
                        )
                    )
                } else if (result.equals("")) {//未作答
                    itemView.findViewById<TextView>(
                        ResUtils.getIdRes(context, "tv_result")
                    )?.text = "答题状态：未作答"
                    itemView.findViewById<ConstraintLayout>(
                        ResUtils.getIdRes(context, "cl_item_bg")
                    )?.setBackground(
                        activity?.getDrawable(
                            ResUtils.getBitmapRes(
                                context,
                                "qmck_shape_item_home_type1"
                            )
                        )
                    )
                } else {
                    //答案为错误
                    itemView.findViewById<TextView>(
                        ResUtils.getIdRes(context, "tv_result")
                    )?.text = "答题状态：错误"
                    itemView.findViewById<ConstraintLayout>(
                        ResUtils.getIdRes(context, "cl_item_bg")
                    )?.setBackground(
                        activity?.getDrawable(
                            ResUtils.getBitmapRes(
                                context,
                                "qmck_shape_item_home_type3"
                            )
                        )
                    )
                }
                // The click sends the position captured at bind time; tapping the third row opens
                // Tab1DetailActivity with position 2.
                itemView.setOnClickListener {
                    val intent = Intent(context, Tab1DetailActivity::class.java)
                    Log.e("------------>","------------->position="+position)
                    intent.putExtra("position", position)
                    startActivity(intent)
                }

            }
            .build()

        homeRecyclerView = view?.findViewById<RecyclerView>(
            ResUtils.getIdRes(
                context, "rvHome"
            )
        )
        // Fixed size tells the list its own size does not depend on adapter contents. Nested
        // scrolling is turned off for this list.
        homeRecyclerView?.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            setNestedScrollingEnabled(false)
            adapter = kingHomeAdapter

        }

        //播放音乐
        runCatching {
            // A failure while creating or setting the source, or later while preparing or
            // playing, releases the player and leaves mediaPlayer null. prepareAsync() returns at
            // once; the player starts, and the button works, once the source is ready.
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                setDataSource("https://static.example/uploads/voices/恐怖氛围音效.mp3")
                // The button stays disabled until onPrepared, so a tap cannot reach an unprepared
                // player.
                musicStateView?.isEnabled = false
                // Returning true marks the error as handled, so the completion listener is not
                // called; the player is released and dropped.
                setOnErrorListener { _, _, _ -> release(); mediaPlayer = null; true }
                setOnPreparedListener {
                    isLooping = true //是否循环播放
                    start()
                    musicStateView?.isEnabled = true
                }
                prepareAsync()
            }
        }.onFailure { mediaPlayer?.release(); mediaPlayer = null }
        // The toggle checks isPlaying. A playing track is paused and the button shows img_stop.
        // Otherwise the button shows img_play and start() resumes the track. With no player, only
        // the icon changes.
        musicStateView?.setOnClickListener{
            Log.e("ygyg","onlcik")
            //判断音乐在播
            if (mediaPlayer!=null&&mediaPlayer!!.isPlaying) {
                Log.e("ygyg","isPlaying")
                musicStateView?.setBackgroundResource(com.hm.wulian.R.drawable.img_stop)
                //点击暂停你的音乐
                mediaPlayer?.pause()


            } else {
                //播放
                musicStateView?.setBackgroundResource(com.hm.wulian.R.drawable.img_play)

                mediaPlayer?.start()
                Log.e("ygyg","onpause")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is resolved by name, and the views inside it are looked up later in initView.
        return inflater.inflate(
            ResUtils.getLayoutRes(context, "fragment_hw_home"), container, false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing frees the player's resources, and nulling it makes the click handler's null
        // check skip it.
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // initView runs from this hook rather than from onCreateView, so kingHomeAdapter is unset
        // until this has run.
        initView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row so answers saved in QuestionStore show up on return.
        // kingHomeAdapter is assigned only in initView, so onFragmentFirstVisible must have run
        // before this.
        kingHomeAdapter.notifyDataSetChanged()

    }

}
