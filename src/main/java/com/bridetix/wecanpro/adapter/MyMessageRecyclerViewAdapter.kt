/*
 * Lists Message items using the content_message_list layout, showing each author's name and
 * avatar, the text and the creation time. The created string is parsed with a fixed timestamp
 * pattern and reformatted with a pattern taken from a string resource. Clicking a row only prints
 * the bound Message to standard output.
 */
package com.bridetix.wecanpro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridetix.wecanpro.R
import com.bridetix.wecanpro.dummy.Message
import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat

class MyMessageRecyclerViewAdapter(
    private val mValues: List<Message>,
    private val context: Context?
) : RecyclerView.Adapter<MyMessageRecyclerViewAdapter.ViewHolder>() {

    /**
     * One parser per adapter; parse throws ParseException when created does not match this
     * pattern.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    private val mOnClickListener: View.OnClickListener = View.OnClickListener { v ->
        val item = v.tag as Message
        print(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.content_message_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.username.text = item.user.username
        holder.description.text = item.description
        val date = simpleDateFormat.parse(item.created)
        // Requires a non-null context. The output pattern comes from the date_a_heure resource,
        // and a new formatter is built on every bind.
        val format = SimpleDateFormat(context!!.getString(R.string.date_a_heure))
        holder.date.text = format.format(date!!)
        val url =
            "https://app.example/img/avatars/avataaars${item.user.avatar}.png"
        println(url)
        Picasso.get().load(url).into(holder.avatar)

        with(holder.mView) {
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size


    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val date: TextView = mView.findViewById(R.id.created)
        val avatar: ImageView = mView.findViewById(R.id.avatar)
        val description: TextView = mView.findViewById(R.id.description)
        var username: TextView = mView.findViewById(R.id.nameCompetitionWidget)
    }
}
