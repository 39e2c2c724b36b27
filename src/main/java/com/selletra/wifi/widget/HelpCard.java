/*
 * A vertical card with a background that inflates widget_help_card into itself; the setters look
 * up the title, icon or description view by id on each call and set its content.
 */
package com.selletra.wifi.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selletra.wifi.boost.R;

public class HelpCard extends LinearLayout {


    public HelpCard(Context context) {
        super(context);
        inflate(context, R.layout.widget_help_card, this);
        setBackgroundResource(R.drawable.bg_help_card);
        setOrientation(VERTICAL);
    }


    public void setDescription(String description) {
        TextView textView = findViewById(R.id.card_description);
        textView.setText(description);
    }

    /**
     * icon is a drawable resource id passed to setImageResource.
     */
    public void setIcon(int icon) {
        ImageView imageView = findViewById(R.id.card_icon);
        imageView.setImageResource(icon);
    }

    public void setTitle(String title) {
        TextView textView = findViewById(R.id.card_title);
        textView.setText(title);
    }
}
