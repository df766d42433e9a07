package com.zm.king.bean

/** One option of a question: its title (A, B, ...) and text. */
data class Answer(val title: String, val content: String)
