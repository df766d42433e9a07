/*
 * Shows one quiz question at a time from QuestionStore's list, lists its answers in a
 * RecyclerView, and records the answer the user taps. onCreate takes the starting index from the
 * intent and builds a DetailAdapter whose item binder styles each row from the adapter's answer
 * and result fields. It then calls showQuestion and bindClickListeners. showQuestion is where
 * gameEntity is loaded for currentIndex, and where the texts, the adapter's rows, its saved-answer
 * state and the submit label are refreshed. Row taps, the submit button, the next button and the
 * result dialog all read the shared gameEntity and the answer saved in QuestionStore under
 * gameEntity.id.
 */
package com.zm.king

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zm.base.BaseActivity
import com.zm.king.adapter.DetailAdapter
import com.zm.king.bean.Answer
import com.zm.king.bean.Tab1Entity

import app.common.util.QuestionStore

import lib.support.common.DialogCallback

import utils.ResUtils

class Tab1DetailActivity : BaseActivity() {
    /**
     * Question currently on screen. showQuestion reassigns it, and the row click handler and the
     * result dialog read it when they run, so they always use the question being shown.
     */
    private lateinit var gameEntity: Tab1Entity
    /**
     * Built once in onCreate and reused for every question. Its answer and result values decide
     * how each row is drawn.
     */
    private lateinit var qmckHomeDetailAdapter: DetailAdapter<Answer>
    private var recyclerView: RecyclerView? = null
    /**
     * Index into QuestionStore.getQuestionList(). It is only moved forward, by the next button,
     * and showQuestion hides that button on the last index.
     */
    private var currentIndex = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView: View =
            layoutInflater.inflate(
                ResUtils.getLayoutRes(
                    this,
                    "qmck_activity_home_detail"
                ), null
            )
        setContentView(contentView)
        // If the extra is missing this falls back to 0. An index outside the list makes the get
        // below throw.
        val position = intent.getIntExtra("position", 0)
        currentIndex = position
        // This is set here because the builder needs answer_list before showQuestion runs.
        // showQuestion then loads the same entry again.
        gameEntity = QuestionStore.getQuestionList().get(position)
        recyclerView =
            findViewById<RecyclerView>(ResUtils.getIdRes(this, "rv_home_detail"))
        val builder: DetailAdapter.Builder<Answer> = DetailAdapter.Builder<Answer>()
        qmckHomeDetailAdapter = builder.setData(gameEntity.answer_list)
            .setLayoutId(ResUtils.getLayoutRes(this, "qmck_item_home_detail"))
            .setItemBinder { itemPosition: Int, itemView: View, itemData: Answer ->
                val mTitle =
                    itemView.findViewById<TextView>(ResUtils.getIdRes(this, "tvAnswerTitle"))
                // findViewById returns null when the row layout lacks the view, so each lookup is
                // guarded.
                if (mTitle != null) {
                    mTitle.text = itemData.title
                }
                val mSubTitle =
                    itemView.findViewById<TextView>(ResUtils.getIdRes(this, "tvAnswerContent"))
                if (mSubTitle != null) {
                    mSubTitle.text = itemData.content
                }
                Log.e(
                    "------------>",
                    "------------->qmckHomeDetailAdapter.answer=" + qmckHomeDetailAdapter.answer + "}"
                )
                // Each row takes one of three styles. With no saved answer, every row gets the
                // normal shape, black text and no icon. The row whose title equals the saved
                // answer is highlighted with white text and a right or error icon. Every other row
                // gets the unselected shape, white text and no icon.
                if (qmckHomeDetailAdapter.answer.isEmpty()) {
                    val ivAnswer =
                        itemView.findViewById<AppCompatImageView>(ResUtils.getIdRes(this, "ivAnswerContent"))
                    ivAnswer?.visibility = View.GONE
                    val clAnswer =
                        itemView.findViewById<ConstraintLayout>(ResUtils.getIdRes(this, "clAnswer"))
                    clAnswer?.background = this.getDrawable(
                        ResUtils.getBitmapRes(
                            this, "qmck_shape_home_detail_normal"
                        )
                    )
                    val tvQuestion =
                        itemView.findViewById<TextView>(ResUtils.getIdRes(this, "tvAnswerTitle"))
                    tvQuestion?.setTextColor(
                        ContextCompat.getColor(
                            this, ResUtils.getColorRes(this, "wl_black")
                        )
                    )
                    val mSubTitle =
                        itemView.findViewById<TextView>(ResUtils.getIdRes(this, "tvAnswerContent"))
                    if (mSubTitle != null) {
                        mSubTitle.setTextColor(
                            ContextCompat.getColor(
                                this, ResUtils.getColorRes(this, "wl_black")
                            )
                        )
                    }
                } else {
                    Log.e(
                        "------------>",
                        "------------->itemData.title=" + itemData.title
                    )
                    // Rows are matched by title text. For example, with a saved answer "B" and row
                    // titles "A", "B", "C", only row "B" takes the highlighted branch. Two rows
                    // with the same title would both be highlighted.
                    if (qmckHomeDetailAdapter.answer.equals(itemData.title)) {
                        val ivAnswer =
                            itemView.findViewById<AppCompatImageView>(ResUtils.getIdRes(this, "ivAnswerContent"))
                        ivAnswer?.visibility = View.VISIBLE
                        val clAnswer =
                            itemView.findViewById<ConstraintLayout>(ResUtils.getIdRes(this, "clAnswer"))
                        clAnswer?.background = this.getDrawable(
                            ResUtils.getBitmapRes(this, "qmck_shape_radius_6dp_white")
                        )
                        val tvQuestion =
                            itemView.findViewById<TextView>(ResUtils.getIdRes(this, "tvAnswerTitle"))
                        tvQuestion?.setTextColor(
                            ContextCompat.getColor(
                                this, ResUtils.getColorRes(this, "white")
                            )
                        )
                        val mSubTitle =
                            itemView.findViewById<TextView>(ResUtils.getIdRes(this, "tvAnswerContent"))
                        if (mSubTitle != null) {
                            mSubTitle.setTextColor(
                                ContextCompat.getColor(
                                    this, ResUtils.getColorRes(this, "white")
                                )
                            )
                        }
                        Log.e(
                            "------------>",
                            "------------->qmckHomeDetailAdapter.result=" + qmckHomeDetailAdapter.result
                        )
                        // result is computed by the caller as saved answer == right_answer. The
                        // icon therefore shows whether the highlighted row is the correct one.
                        if (qmckHomeDetailAdapter.result) {
                            val ivAnswer =
                                itemView.findViewById<AppCompatImageView>(ResUtils.getIdRes(this, "ivAnswerContent"))
                            if (ivAnswer != null) {
                                ivAnswer.setImageResource(
                                    ResUtils.getBitmapRes(
                                        this,
                                        "qmck_svg_selected_right"
                                    )
                                )
                            }
                        } else {
                            val ivAnswer =
                                itemView.findViewById<AppCompatImageView>(ResUtils.getIdRes(this, "ivAnswerContent"))
                            if (ivAnswer != null) {
                                ivAnswer.setImageResource(
                                    ResUtils.getBitmapRes(
                                        this,
                                        "qmck_svg_selected_error"
                                    )
                                )
                            }
                        }
                    } else {
                        // Once an answer exists, the rows that were not picked are dimmed and
                        // their icon is hidden.
                        val ivAnswer =
                            itemView.findViewById<AppCompatImageView>(ResUtils.getIdRes(this, "ivAnswerContent"))
                        ivAnswer?.visibility = View.GONE
                        val clAnswer =
                            itemView.findViewById<ConstraintLayout>(ResUtils.getIdRes(this, "clAnswer"))
                        clAnswer?.background = this.getDrawable(
                            ResUtils.getBitmapRes(
                                this, "qmck_shape_home_detail_unselected"
                            )
                        )
                        val tvQuestion =
                            itemView.findViewById<TextView>(ResUtils.getIdRes(this, "tvAnswerTitle"))
                        tvQuestion?.setTextColor(
                            ContextCompat.getColor(
                                this, ResUtils.getColorRes(this, "white")
                            )
                        )
                        val mSubTitle =
                            itemView.findViewById<TextView>(ResUtils.getIdRes(this, "tvAnswerContent"))
                        if (mSubTitle != null) {
                            mSubTitle.setTextColor(
                                ContextCompat.getColor(
                                    this, ResUtils.getColorRes(this, "white")
                                )
                            )
                        }
                    }
                }
                // Binding a row sets its listener again, replacing the one from any earlier bind
                // of the same view.
                itemView.setOnClickListener(View.OnClickListener {
                    // Only the first tap per question is saved. Later taps do nothing because a
                    // saved answer already exists. gameEntity is read when the tap happens, so
                    // itemPosition refers to the question currently shown.
                    if (QuestionStore.getSavedAnswer(this, gameEntity.id).isEmpty()) {
                        QuestionStore.saveAnswer(
                            this,
                            gameEntity.id,
                            gameEntity.answer_list.get(itemPosition).title
                        )
                        // The saved value is read back from the store rather than using the tapped
                        // title. For example, with right_answer "C", tapping row "A" gives answer
                        // "A" and result false, so row A shows the error icon.
                        qmckHomeDetailAdapter.updateAnswer(
                            QuestionStore.getSavedAnswer(this, gameEntity.id),
                            QuestionStore.getSavedAnswer(this, gameEntity.id) == gameEntity.right_answer
                        )
                        // The tapped title is passed in, so the dialog shows the correct or wrong
                        // title rather than the prompt to choose.
                        showResultDialog(gameEntity.answer_list.get(itemPosition).title)
                        val btnSubmit =
                            findViewById<AppCompatButton>(ResUtils.getIdRes(this, "btnSubmit"))
                        // showQuestion is not called after a tap, so the submit label is switched
                        // here directly.
                        btnSubmit?.text = "已提交"
                    }
                })
            }
            .build()
        // The adapter is attached only when the RecyclerView is found. It is still built and
        // updated either way.
        if (recyclerView != null) {
            recyclerView!!.setHasFixedSize(true)
            recyclerView!!.layoutManager = LinearLayoutManager(recyclerView!!.context)
            recyclerView!!.isNestedScrollingEnabled = false
            recyclerView!!.adapter = qmckHomeDetailAdapter
        }
        // 首次显示 & 按钮归位
        showQuestion()
        // showQuestion must run after the adapter is assigned, because it calls into the lateinit
        // adapter. Calling it earlier would throw UninitializedPropertyAccessException.
        bindClickListeners()
    }

    /** 点击事件 */
    private fun bindClickListeners() {
        // 返回
        val ivBack =
            findViewById<AppCompatImageView>(ResUtils.getIdRes(this, "ivBack"))
        // Closes the screen without touching any saved answers.
        ivBack?.setOnClickListener(View.OnClickListener {
            finish()
        })

        // 提交
        val btnSubmit =
            findViewById<AppCompatButton>(ResUtils.getIdRes(this, "btnSubmit"))
        // Submit saves nothing. With no saved answer it opens the dialog with an empty answer,
        // which shows the prompt to choose. Otherwise it only shows a toast.
        btnSubmit?.setOnClickListener(View.OnClickListener {
            if (QuestionStore.getSavedAnswer(
                    this,
                    gameEntity.id
                ).isEmpty()
            ) {
                showResultDialog()
            } else {
                Toast.makeText(
                    this@Tab1DetailActivity,
                    "已提交",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })

        // 下一题
        val btnNext =
            findViewById<AppCompatButton>(ResUtils.getIdRes(this, "btnNext"))
        btnNext?.setOnClickListener(View.OnClickListener {
            // There is no bounds check here. Going past the last question is prevented only by
            // showQuestion hiding this button on the last index.
            currentIndex += 1
            showQuestion()
        })
    }

    /** 根据 currentIndex 显示题目内容并按需显隐下一题按钮 */
    private fun showQuestion() {
        // The current question is reloaded from the store on every call, so gameEntity always
        // matches currentIndex.
        gameEntity = QuestionStore.getQuestionList().get(currentIndex)
        // 按钮显隐：最后一题不显示“下一题”
        if (currentIndex < QuestionStore.getQuestionList().size - 1) {
            val btnNext =
                findViewById<AppCompatButton>(ResUtils.getIdRes(this, "btnNext"))
            btnNext?.visibility = View.VISIBLE
        } else {
            val btnNext =
                findViewById<AppCompatButton>(ResUtils.getIdRes(this, "btnNext"))
            btnNext?.visibility = View.GONE
        }

        // 题目与序号
        val tvSubTitle =
            findViewById<AppCompatTextView>(ResUtils.getIdRes(this, "tvSubTitle"))
        tvSubTitle?.text = "No.${gameEntity.id}"
        val tvContent =
            findViewById<AppCompatTextView>(ResUtils.getIdRes(this, "tvContent"))
        tvContent?.text = gameEntity.content
        // The data is replaced before the answer state. This way the new question's rows are
        // redrawn with that question's saved answer, and an empty saved answer gives every row the
        // normal style.
        qmckHomeDetailAdapter.updateData(gameEntity.answer_list)
        qmckHomeDetailAdapter.updateAnswer(
            QuestionStore.getSavedAnswer(this, gameEntity.id),
            QuestionStore.getSavedAnswer(this, gameEntity.id) == gameEntity.right_answer
        )
        // The label comes from the stored answer, so a question answered earlier shows as
        // submitted when it is reached again.
        if (QuestionStore.getSavedAnswer(this, gameEntity.id).isEmpty()) {
            val btnSubmit =
                findViewById<AppCompatButton>(ResUtils.getIdRes(this, "btnSubmit"))
            btnSubmit?.text = "提交答案"
        } else {
            val btnSubmit =
                findViewById<AppCompatButton>(ResUtils.getIdRes(this, "btnSubmit"))
            btnSubmit?.text = "已提交"
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * An empty answer means nothing was picked, which is the case when the dialog is opened from
     * the submit button.
     */
    private fun showResultDialog(answer: String = "") {
        // The dialog's views are configured in the onBindView callback, and the dialog is shown
        // through showByClassName.
        BaseVbFastDialogFragment().setCallback(this@Tab1DetailActivity, object : DialogCallback {
            override fun onBindView(dialog: BaseVbFastDialogFragment) {
                // 按钮点击事件
                dialog.confirmButton.setOnClickListener(View.OnClickListener {
                    // The confirm button only dismisses the dialog. Any answer was already saved
                    // before the dialog opened.
                    dialog.dismiss()
                })
                // This has three outcomes. An empty answer shows the choose prompt with the
                // message visible. Otherwise the message is hidden and the title says correct or
                // wrong.
                if (answer.isEmpty()) {
                    dialog.titleView.text = "请选择答案"
                    dialog.messageView.visibility = View.VISIBLE
                } else {
                    // The comparison is with the question that is current when the dialog binds.
                    // For example, right_answer "C" against answer "C" gives the correct title,
                    // and against "A" gives the wrong title.
                    if (gameEntity.right_answer.equals(answer)) {
                        dialog.titleView.text = "恭喜回答正确"
                        dialog.messageView.visibility = View.GONE
                    } else {
                        dialog.titleView.text = "很遗憾，回答错误"
                        dialog.messageView.visibility = View.GONE
                    }
                }
                // 此处展示结果
            }
        }).showByClassName()
    }
}
