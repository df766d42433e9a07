/*
 * Holds a fixed list of three questions in memory and keeps each chosen answer in a private
 * SharedPreferences file, keyed by the question id as text. Saving with id 1 and "A" writes key
 * "1", and a later read for id 1 gives "A".
 */
package app.common.util

import android.content.Context

import com.zm.king.bean.Answer
import com.zm.king.bean.Tab1Entity

/**
 * The questions, and the answer saved on the device for each question id ('' when there is none).
 */
object QuestionStore {

    /**
     * Name of the preferences file that every read and write here opens.
     */
    private const val ANSWERS = "question_answers"

    private val questions = listOf(
        Tab1Entity(
            1, "物联网的英文缩写是？", "A",
            listOf(Answer("A", "IoT"), Answer("B", "VR"), Answer("C", "GPS"))
        ),
        Tab1Entity(
            2, "下列哪种技术常用于近距离无线通信？", "B",
            listOf(Answer("A", "光纤"), Answer("B", "蓝牙"), Answer("C", "同轴电缆"))
        ),
        Tab1Entity(
            3, "RFID 指的是哪种技术？", "C",
            listOf(Answer("A", "卫星定位"), Answer("B", "红外测温"), Answer("C", "射频识别"))
        )
    )

    fun getQuestionList(): List<Tab1Entity> = questions

    fun getSavedAnswer(context: Context, id: Int): String =
        context.getSharedPreferences(ANSWERS, Context.MODE_PRIVATE).getString(id.toString(), "")!!

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so a read right
     * after a save already sees the new answer.
     */
    fun saveAnswer(context: Context, id: Int, answer: String) {
        context.getSharedPreferences(ANSWERS, Context.MODE_PRIVATE).edit()
            .putString(id.toString(), answer).apply()
    }
}
