package com.zm.king.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter made by its Builder: each item view is inflated from layoutId and filled by the
 * item binder. answer and result are the current question's saved answer and whether it is right.
 */
class DetailAdapter<T> private constructor(
    private var data: List<T>,
    private val layoutId: Int,
    private val itemBinder: (Int, View, T) -> Unit
) : RecyclerView.Adapter<DetailAdapter.ViewHolder>() {

    var answer = ""
        private set
    var result = false
        private set

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        itemBinder(position, holder.itemView, data[position])

    override fun getItemCount() = data.size

    fun updateData(data: List<T>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun updateAnswer(answer: String, result: Boolean) {
        this.answer = answer
        this.result = result
        notifyDataSetChanged()
    }

    class Builder<T> {
        private var data: List<T> = emptyList()
        private var layoutId = 0
        private var itemBinder: (Int, View, T) -> Unit = { _, _, _ -> }

        fun setData(data: List<T>) = apply { this.data = data }

        fun setLayoutId(layoutId: Int) = apply { this.layoutId = layoutId }

        fun setItemBinder(itemBinder: (Int, View, T) -> Unit) = apply { this.itemBinder = itemBinder }

        fun build() = DetailAdapter(data, layoutId, itemBinder)
    }
}
