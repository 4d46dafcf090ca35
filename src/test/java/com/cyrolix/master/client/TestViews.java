/*
 * Test helpers that search a view tree depth first, in child order, for a visible TextView whose
 * text matches exactly, and that climb from such a match to the RecyclerView row that holds it.
 */
package com.cyrolix.master.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Finds views the way a user sees them: by their text. */
public final class TestViews {

    private TestViews() {
    }

    /** The first visible TextView showing exactly this text. */
    public static TextView findText(View root, String text) {
        // A hidden view hides its whole subtree, so it and its children are skipped; both
        // INVISIBLE and GONE count as hidden.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of the displayed CharSequence, so styled text
        // matches; a substring does not match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that shows this text, which is what a tap on it clicks. */
    public static View findRow(View root, String text) {
        View view = findText(root, text);
        // Returns null when the text is not found; otherwise it climbs until the parent is a
        // RecyclerView.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
