/*
 * Builds a vertical padded panel that lists every FamilyAd in a RecyclerView. Each row shows an
 * icon, a title and a description, and a click reports the item's id with source "exit". When
 * FamilyAd.all() is empty, the panel logs a message and keeps no background and no list setup.
 */
package com.library.ad.exit

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.library.family.R
import com.library.family.data.FamilyAd
import com.library.util.DrawableFactory
import com.library.util.createRoundedDrawable
import com.library.util.dpToPxRounded
import com.library.util.logDebug
import d.b.a.c.a.a
import d.b.a.c.a.b_2

class ValbeFenLayout constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * An opaque light gray used for both the panel's rounded background and each row's background.
     */
    private val backgroundColor = 0xFFEEEEEE.toInt()

    init {
        orientation = VERTICAL
        val padding = dpToPxRounded(2)
        setPadding(padding, padding, padding, padding)

        inflate(context, R.layout.layout_family_list, this)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        setupList(recyclerView)
    }

    private fun setupList(recyclerView: RecyclerView) {
        val list = FamilyAd.all()

        // Returning here means the rounded background is never set and the RecyclerView is left
        // without a layout manager.
        if (list.isEmpty()) {
            logDebug("AdFamilyList", "已安装全部FamilyAd")
            return
        }

        background = createRoundedDrawable(backgroundColor, 4f)

        recyclerView.setHasFixedSize(true)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context, LinearLayoutManager.VERTICAL, false
        )

        // An anonymous subclass of a is created with the row layout and the list, and c is then
        // called with the recycler view.
        object : a<FamilyAd, b_2>(R.layout.item_family_ad, list) {

            init {
                a(a.f { _, _, position ->
                    e(position)?.let {
                        FamilyAd.reportClick(it.id, "exit")
                    }
                })
            }

            // A null item leaves the row as it is; otherwise each field goes into its view id, and
            // each row gets its own new background drawable.
            override fun a(helper: b_2, item: FamilyAd?) {
                item?.let {
                    helper.a(R.id.icon, it.iconUrl)
                    helper.a(R.id.title, it.title)
                    helper.a(R.id.description, it.description)
                    helper.itemView.background = DrawableFactory.createBackground(backgroundColor)
                }
            }
        }.c(recyclerView)
    }
}
