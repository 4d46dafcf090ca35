/*
 * Supplies one page of an emoji picker grid: FACE_COLUMNS emoji cells followed by a delete cell.
 * The page number offsets into the shared emoji tables in EmojiUtil. Cells past FACE_COUNT are
 * drawn blank and have no key.
 */
package com.evrenor.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.evrenor.im.R;
import com.evrenor.im.util.EmojiUtil;


public class FaceAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    /**
     * Emoji cells per page, so with 20 each page has 21 cells. Both counts are mutable statics
     * shared by all instances. FACE_COUNT must not exceed the length of the EmojiUtil arrays,
     * because it is the only bound checked before indexing them.
     */
    public static int FACE_COLUMNS = 20;
    public static int FACE_COUNT = 57;


    public static class FaceViewHolder {
        ImageView icon;
    }


    /**
     * Zero-based page index. Page 2 covers emoji 40 to 56; its positions 17 to 19 give indices 57
     * to 59, which are past FACE_COUNT, so those cells stay blank.
     */
    private int page = 0;

    public FaceAdapter(Context context, int page) {
        inflater = LayoutInflater.from(context);
        this.page = page;
    }

    public int getCount() {
        return FACE_COLUMNS + 1;
    }

    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4781, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The delete cell and blank cells past the last emoji have no key; others map to the
        // emoji name shown in that cell.
        if (position == FACE_COLUMNS) {
            return null;
        }
        // Example: page 1, position 5 gives 20 * 1 + 5 = 25.
        int index = FACE_COLUMNS * page + position;
        return index < FACE_COUNT ? EmojiUtil.emojiNames[index] : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4782, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        FaceViewHolder holder;
        // A recycled cell keeps its holder in the view tag, so the ImageView lookup happens only
        // once per inflated cell.
        if (convertView == null) {
            holder = new FaceViewHolder();
            convertView = inflater.inflate(R.layout.item_tim_face, null, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.face_iv);
            convertView.setTag(holder);
        } else {
            holder = (FaceViewHolder) convertView.getTag();
        }
        // the last cell of each page is the delete key
        if (position == FACE_COLUMNS) {
            holder.icon.setImageResource(R.mipmap.icon_del);
            holder.icon.setBackgroundDrawable(null);
        } else {
            int index = FACE_COLUMNS * page + position;
            if (index < FACE_COUNT) {
                try {
                    holder.icon.setImageResource(EmojiUtil.emojiResIds[index]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // The image is cleared so that a recycled cell which showed an emoji does not keep
                // it.
                holder.icon.setImageDrawable(null);
            }
        }
        return convertView;
    }
}
