/*
 * Three independent Robolectric tests of the chat module. The first shows EmojiUtil putting image
 * spans over bracketed emoji codes while the text stays unchanged. The second binds a TextMessage
 * through ChatAdapter into a row the test builds itself. The third checks that ChatInput switches
 * between its add and send buttons with the text, and that typing and deleting through its face
 * grid handle emoji codes whole. The firstGrid helper finds that grid inside the emoticon panel.
 */
package com.evrenor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.adapter.ChatAdapter;
import com.evrenor.im.adapter.FaceAdapter;
import com.evrenor.im.model.TextMessage;
import com.evrenor.im.model.WptBaseMessage;
import com.evrenor.im.util.EmojiUtil;
import com.evrenor.im.view.ChatInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** Chat messages: emoji codes shown as pictures, a text message drawn into its chat row, and the chat input box. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void emojiCodesBecomePicturesAndOtherTextStaysText() {
        // Worked positions: 好 is index 0, "[微笑]" spans 1 to 5 (four chars), 的 is 5, and "[握手]"
        // spans 6 to 10. "[不存在]" is not a known code, so it gets no span.
        SpannableString text = EmojiUtil.toEmojiSpannable("好[微笑]的[握手][不存在]");

        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
        assertEquals(6, text.getSpanStart(spans[1]));
        assertEquals(10, text.getSpanEnd(spans[1]));
        // The spans only cover the codes; the characters themselves are kept, so toString gives
        // back the input unchanged.
        assertEquals("好[微笑]的[握手][不存在]", text.toString());
    }

    @Test
    public void chatAdapterDrawsAReceivedTextMessageIntoItsBubble() {
        Context context = ApplicationProvider.getApplicationContext();
        // The screen hosting the chat gives the rows; this one has the time line and the bubble.
        ChatAdapter adapter = new ChatAdapter() {
            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(parent.getContext());
                TextView time = new TextView(parent.getContext());
                time.setId(R.id.tv_sysMsg);
                RelativeLayout bubble = new RelativeLayout(parent.getContext());
                bubble.setId(R.id.rl_msg);
                row.addView(time);
                row.addView(bubble);
                return createBaseViewHolder(row);
            }
        };
        TextMessage message = new TextMessage();
        message.setMessage("你好[微笑]");
        message.setTime("10:30");
        // The singleton list is typed as WptBaseMessage to match the list type setNewData takes.
        adapter.setNewData(Collections.<WptBaseMessage>singletonList(message));

        // A freshly made TextMessage with nothing else set is drawn as the left, received text
        // type.
        assertEquals(WptBaseMessage.VIEW_TYPE_TXT_LEFT, adapter.getItemViewType(0));
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        TextView time = holder.getView(R.id.tv_sysMsg);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals("10:30", time.getText().toString());
        RelativeLayout bubble = holder.getView(R.id.rl_msg);
        // The adapter puts exactly one TextView into the bubble, and its text keeps the code with
        // one ImageSpan over "[微笑]".
        assertEquals(1, bubble.getChildCount());
        CharSequence shown = ((TextView) bubble.getChildAt(0)).getText();
        assertEquals("你好[微笑]", shown.toString());
        assertTrue(((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length == 1);
    }

    /**
     * A depth-first, pre-order search that returns the first GridView found, or null. A view that
     * is not a ViewGroup ends the loop at once.
     */
    private static GridView firstGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = firstGrid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void chatInputOffersSendForRealTextAndItsFacePanelTypesAndDeletesWholeEmojiCodes() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Created from code with no attributes, as a layout would not be.
        ChatInput input = new ChatInput(activity, null);
        activity.setContentView(input);
        View add = input.findViewById(R.id.btn_add);
        View send = input.findViewById(R.id.btn_send);
        // Text of only spaces counts as empty: add stays shown and send hidden.
        input.setText("  ");
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.GONE, send.getVisibility());
        input.setText("好");
        assertEquals(View.GONE, add.getVisibility());
        assertEquals(View.VISIBLE, send.getVisibility());

        input.findViewById(R.id.btnEmoticon).performClick();
        assertEquals(View.VISIBLE, input.getEmoticonPanel().getVisibility());
        ShadowLooper.idleMainLooper(); // lays out the face pager's pages
        GridView faces = firstGrid(input.getEmoticonPanel());
        // Position 0 is the first face, which the test expects to insert "[微笑]" after "好".
        faces.performItemClick(null, 0, 0);
        assertEquals("好[微笑]", input.getText().toString());
        faces.performItemClick(null, FaceAdapter.FACE_COLUMNS, 0); // the delete key takes a whole emoji code
        assertEquals("好", input.getText().toString());
        // The first delete removed all four characters of "[微笑]"; this second one removes the
        // single character "好", leaving nothing.
        faces.performItemClick(null, FaceAdapter.FACE_COLUMNS, 0);
        assertEquals("", input.getText().toString());
    }
}
