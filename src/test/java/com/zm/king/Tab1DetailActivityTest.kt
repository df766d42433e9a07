/*
 * Tests the question detail screen. The first tapped option is saved, locked and judged in a
 * dialog, and a reopened screen shows that choice. Submit either prompts or confirms with a toast,
 * Next stops at the last question and Back closes the screen.
 */
package com.zm.king

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.QuestionStore
import com.hm.wulian.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class Tab1DetailActivityTest {

    /**
     * "position" is a list index, so 0 opens the question with id 1.
     */
    private fun open(position: Int) = onMain {
        Robolectric.buildActivity(
            Tab1DetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), Tab1DetailActivity::class.java).putExtra("position", position)
        ).setup().get()
    }

    /**
     * Option rows follow the answer list's order, so index 0 is A, 1 is B and 2 is C.
     */
    private fun Tab1DetailActivity.option(position: Int) =
        findViewById<RecyclerView>(R.id.rv_home_detail)!!.row(position)

    /**
     * Reads the title of the dialog shown under its class-name tag.
     */
    private fun Tab1DetailActivity.dialogTitle() =
        (supportFragmentManager.findFragmentByTag("BaseVbFastDialogFragment") as BaseVbFastDialogFragment).titleView.text

    private fun Tab1DetailActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun firstTappedOptionIsSavedLockedAndJudged() {
        val detail = open(0)
        assertEquals("No.1" to "物联网的英文缩写是？", detail.text(R.id.tvSubTitle) to detail.text(R.id.tvContent))
        // Question 1's right answer is A, so tapping B saves "B" and shows the wrong-answer
        // dialog.
        onMain { detail.option(1).performClick() }
        assertEquals("B", QuestionStore.getSavedAnswer(detail, 1))
        assertEquals("很遗憾，回答错误", detail.dialogTitle())
        onMain { detail.option(0).performClick() }
        // A second tap does not change the saved answer.
        assertEquals("B", QuestionStore.getSavedAnswer(detail, 1))

        val again = open(0)
        val chosen = onMain { again.option(1) }
        // On reopening, the saved option's icon is shown with the error drawable, the other option
        // keeps its unselected background, and the submit button reads as already submitted.
        assertEquals(View.VISIBLE, chosen.findViewById<View>(R.id.ivAnswerContent)!!.visibility)
        assertEquals(R.drawable.qmck_svg_selected_error, shadowOf(chosen.findViewById<ImageView>(R.id.ivAnswerContent)!!.drawable).createdFromResId)
        assertEquals(R.drawable.qmck_shape_home_detail_unselected, shadowOf(onMain { again.option(0) }.background).createdFromResId)
        assertEquals("已提交", again.text(R.id.btnSubmit))

        // Position 1 is question 2, whose right answer is B, at option index 1.
        val right = open(1)
        onMain { right.option(1).performClick() }
        assertEquals("恭喜回答正确", right.dialogTitle())
    }

    @Test
    fun submitPromptsOrToastsNextStopsAtTheLastAndBackCloses() {
        val detail = open(1)
        onMain { detail.findViewById<View>(R.id.btnSubmit)!!.performClick() }
        // Submitting with nothing chosen opens a prompt dialog instead of saving.
        assertEquals("请选择答案", detail.dialogTitle())
        onMain { detail.option(0).performClick() }
        onMain { detail.findViewById<View>(R.id.btnSubmit)!!.performClick() }
        assertEquals("已提交", ShadowToast.getTextOfLatestToast())

        // Next moves to No.3, which has no saved answer in this test, so submit is reset and Next
        // is hidden as the last question.
        onMain { detail.findViewById<View>(R.id.btnNext)!!.performClick() }
        assertEquals("No.3", detail.text(R.id.tvSubTitle))
        assertEquals("提交答案", detail.text(R.id.btnSubmit))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btnNext)!!.visibility)

        onMain { detail.findViewById<View>(R.id.ivBack)!!.performClick() }
        // The back view finishes the activity.
        assertTrue(detail.isFinishing)
    }
}
