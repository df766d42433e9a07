package com.zm.king.bean

/** A question; right_answer is the title of its right option. */
data class Tab1Entity(
    val id: Int,
    val content: String,
    val right_answer: String,
    val answer_list: List<Answer>
)
