/*
 * Builds a chat input bar from the chat_input layout: a text field, add/send/emoticon buttons, a
 * grid of extra actions and a lazily built three-page emoticon pager. A single inputMode field
 * records whether the keyboard, the action grid, the emoticon panel or nothing is showing.
 * switchInputMode is the one place that hides the old mode's panel and shows the new one. Typing
 * swaps the add and send buttons and toggles a hint label, and emoticon cells insert or delete
 * bracketed tags in the text. Action-grid and send taps go to a ChatTakeListener, which
 * setChatView must supply before any tap arrives. Most methods first offer the call to PatchProxy
 * and return its result whenever it reports isSupported.
 */
package com.evrenor.im.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.evrenor.im.R;
import com.evrenor.im.adapter.ChatTakeAdapter;
import com.evrenor.im.adapter.FaceAdapter;
import com.evrenor.im.adapter.FacePageAdeapter;
import com.evrenor.im.model.ChatTakeModel;
import com.evrenor.im.util.EmojiUtil;
import com.evrenor.im.view.take.ChatTakeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天框控件
 */
public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {
    /**
     * Shared redirect handle passed to every PatchProxy.proxy call in this class. Each proxied
     * method also passes its own integer id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * API level compared against Build.VERSION.SDK_INT to decide whether storage permission must
     * be requested at runtime.
     */
    private final int VERSION_CODES_M = 23;
    private final String TAG = "ChatInput";
    // 消息类型
    public enum InputMode {
        TEXT, // 文本
        VOICE, // 语音
        EMOTICON, // 表情
        MORE, // 更多工具类
        VIDEO, // 视频
        /**
         * NONE means neither the keyboard nor any panel is shown. It is the starting mode and the
         * target when a mode is toggled off.
         */
        NONE,

        ;
        public static ChangeQuickRedirect changeQuickRedirect;

    }
    /**
     * emoticonLoaded guards the one-time pager setup. hasText holds the trimmed-nonempty state
     * that drives updateSendButton.
     */
    private boolean emoticonLoaded, hasText;
    /**
     * Mode whose panel or keyboard is currently shown. hideCurrentPanel reads it before
     * switchInputMode overwrites it.
     */
    private InputMode inputMode = InputMode.NONE;
    /**
     * Index of the emoticon page in view, kept current by the indicator's page listener. Face-cell
     * clicks use it to turn a position into a global emoticon index.
     */
    private int currentFacePage = 0;
    /**
     * Candidate pager animations. setupFacePager applies entry 0.
     */
    private JazzyViewPager.TransitionEffect[] transitionEffects = {JazzyViewPager.TransitionEffect.Standard,
            JazzyViewPager.TransitionEffect.Tablet, JazzyViewPager.TransitionEffect.CubeIn,
            JazzyViewPager.TransitionEffect.CubeOut, JazzyViewPager.TransitionEffect.FlipVertical,
            JazzyViewPager.TransitionEffect.FlipHorizontal, JazzyViewPager.TransitionEffect.Stack,
            JazzyViewPager.TransitionEffect.ZoomIn, JazzyViewPager.TransitionEffect.ZoomOut,
            JazzyViewPager.TransitionEffect.RotateUp, JazzyViewPager.TransitionEffect.RotateDown,
            JazzyViewPager.TransitionEffect.Accordion};
    private Activity activity;


    private ImageButton quickPanelButton;
    private ImageButton quickButton;
    private TextView hintText;
    private ImageButton addButton;
    private ImageButton emoticonButton;
    private Button sendButton;
    private EditText inputEditText;
    private LinearLayout transferButton;
    private LinearLayout emoticonPanel;
    private LinearLayout orderButton;
    private RecyclerView morePanelList;

    private JazzyViewPager facePager;

    private ChatTakeListener chatListener;

    private ChatTakeAdapter takeAdapter;
    private Context context;

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException. The layout is
     * inflated into this view before initViews looks up its children.
     */
    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = (Activity) context;
        View.inflate(context, R.layout.chat_input, this);
        initViews();
    }

    public void setSpecData(boolean isSpecTime){

    }


    private boolean isAboveMarshmallow() {
        return Build.VERSION.SDK_INT >= VERSION_CODES_M;
    }

    /**
     * Returns PatchProxy's listener if supported; otherwise builds one that filters a grid's touch
     * events.
     */
    private OnTouchListener createTouchListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4875, new Class[0], OnTouchListener.class);
        if (result.isSupported) {
            return (OnTouchListener) result.result;
        }
        return new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4885, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Returning true for ACTION_MOVE consumes the drag, so the GridView never scrolls
                // itself. Down and up events are not consumed, so item clicks still work.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        };
    }


    /**
     * Builds one emoticon page for page i: a 7-column grid 180dp tall whose FaceAdapter is given
     * the page number.
     */
    private GridView createFacePage(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4874, new Class[]{Integer.TYPE}, GridView.class);
        if (result.isSupported) {
            return (GridView) result.result;
        }
        GridView view = new ExpGridView(getContext());
        view.setNumColumns(7);
        view.setScrollBarSize(0);
        view.setSelector(new ColorDrawable(0));
        view.setBackgroundColor(0);
        view.setCacheColorHint(0);
        view.setHorizontalSpacing(1);
        view.setVerticalSpacing(ConvertUtils.dp2px(20.0F));
        view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(180.0F)));
        view.setGravity(Gravity.CENTER);
        view.setAdapter(new FaceAdapter(getContext(), i));
        // Blocks vertical drag handling inside the grid (see createTouchListener).
        view.setOnTouchListener(createTouchListener());
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4884, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d(TAG, "click");
                // The cell at position FACE_COLUMNS is handled as a backspace key rather than as
                // an emoticon.
                if (position == FaceAdapter.FACE_COLUMNS) {
                    int selection = inputEditText.getSelectionStart();
                    String text = inputEditText.getText().toString();
                    // With the cursor at 0 there is nothing to delete, and the click does nothing.
                    if (selection > 0) {
                        String text2 = text.substring(selection - 1, selection);
                        // start of the emoticon tag that ends just before the cursor
                        int start = text.lastIndexOf("[", selection - 1);
                        // If the character before the cursor is "]" and a "[" precedes it, the
                        // whole tag is removed. For example, in "hi[smile]" with the cursor at 9,
                        // start is 2 and delete(2, 9) leaves "hi".
                        if ("]".equals(text2) && start >= 0) {
                            Editable editable = inputEditText.getText();
                            editable.delete(start, selection);
                        } else {
                            Log.d(TAG, "delete");
                            // Otherwise only the single character before the cursor is removed.
                            inputEditText.getText().delete(selection - 1, selection);
                            return;
                        }
                    }
                } else {
                    // Uses currentFacePage, not the page this grid was built for. On page 1,
                    // position 3 maps to FACE_COLUMNS + 3.
                    int index = currentFacePage * FaceAdapter.FACE_COLUMNS + position;
                    // Positions past the last defined emoticon (empty trailing cells) are ignored.
                    if (index >= FaceAdapter.FACE_COUNT) {
                        return;
                    }
                    String emoticonName = EmojiUtil.emojiNames[index];
                    // Appends the tag at the end of the text, not at the cursor.
                    inputEditText.append(emoticonName);
                }
            }
        });
        return view;
    }


    /**
     * Creates the pager contents; loadEmoticonPanel calls it only once. It wires the page
     * indicator and leaves the panel hidden for switchInputMode to show.
     */
    private void setupFacePager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<View> views = new ArrayList<>();
        // Exactly three pages, numbered 0 to 2, are handed to FacePageAdeapter.
        for (int i = 0; i < 3; i++) {
            views.add(createFacePage(i));
        }

        FacePageAdeapter facePageAdeapter = new FacePageAdeapter(views, facePager);
        facePager.setAdapter(facePageAdeapter);
        facePager.setCurrentItem(currentFacePage);
        facePager.setTransitionEffect(transitionEffects[0]);

        // The indicator is bound to the pager, and its page-change listener (below) is what keeps
        // currentFacePage up to date.
        CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(facePager);

        facePageAdeapter.notifyDataSetChanged();
        // Hidden here because switchInputMode sets it VISIBLE right after loading.
        emoticonPanel.setVisibility(GONE);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                if (PatchProxy.proxy(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, 4883, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ChatInput.this.currentFacePage = arg0;
            }
        });

    }

    /**
     * Sets up the 4-column action grid. Each tap is dispatched by the tapped model's title to
     * chatListener.
     */
    private void setupMorePanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        morePanelList = findViewById(R.id.rv_more_panel);
        morePanelList.setLayoutManager(new GridLayoutManager(context, 4));
        // Created with null data, so the grid shows no items until data is supplied to the
        // adapter.
        takeAdapter = new ChatTakeAdapter(R.layout.chat_take_view, null);
        morePanelList.setAdapter(takeAdapter);
        takeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 4880, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            ChatTakeModel chatTakeModel = (ChatTakeModel) adapter.getData().get(position);
            String title = chatTakeModel.getTitle();
            // Titles not listed below fall through with no action.
            switch (title) {
                case "图片":
                    // If permission has to be requested, checkStoragePermission returns false and
                    // onShow is not called for this tap. The user must tap again after granting.
                    if (activity != null && checkStoragePermission(activity)) {
                        chatListener.onShow();
                    }
                    break;
                case "视频":
                    chatListener.onDismiss();
                    break;
                case "选择订单":
                case "查看订单":
                case "转接":
                case "转账":
                case "优惠券":
                case "收款":
                    // All of these titles forward the tapped view and its model for the listener
                    // to handle.
                    chatListener.onTakeChat(view, chatTakeModel);
                    break;
            }
        });
    }

    /**
     * Looks up child views, registers listeners and sets the initial button state. The order
     * matters: updateSendButton needs addButton and sendButton to be assigned first.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4859, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        quickButton = findViewById(R.id.btn_quick);
        quickButton.setOnClickListener(this);
        emoticonButton = findViewById(R.id.btnEmoticon);
        emoticonButton.setOnClickListener(this);

        setupMorePanel();
        quickPanelButton = findViewById(R.id.btn_quick);
        facePager = findViewById(R.id.face_pager);
        // hasText is still false here, so the add button is shown and send is hidden. hasText is
        // then recomputed from the field once it is found.
        updateSendButton();
        inputEditText = findViewById(R.id.input);
        hintText = findViewById(R.id.tvHint);
        // This view's own onTextChanged updates hasText and the send button. A second watcher
        // added below handles the hint.
        inputEditText.addTextChangedListener(this);
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4881, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Gaining focus enters TEXT mode, hiding any open panel. When
                // switchInputMode(TEXT) itself requested the focus, inputMode is already TEXT, so
                // no re-entry happens. onCancel is called on every focus gain either way.
                if (hasFocus) {
                    if (inputMode != InputMode.TEXT) {
                        switchInputMode(InputMode.TEXT);
                    }
                    chatListener.onCancel();
                }
            }
        });
        hasText = inputEditText.getText().length() != 0;
        emoticonPanel = findViewById(R.id.emoticonPanel);
        // Second watcher. It tests raw emptiness, while hasText trims, so whitespace-only text
        // hides the hint yet still shows the add button.
        inputEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 4882, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                hintText.setVisibility(ObjectUtils.isEmpty(s) ? VISIBLE : GONE);
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void afterTextChanged(Editable text) {
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 4862, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Whitespace-only input counts as empty, so " " keeps the add button visible.
        hasText = s != null && s.toString().trim().length() > 0;
        updateSendButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Undoes whatever the current inputMode shows. VOICE, VIDEO and NONE have nothing to hide.
     */
    private void hideCurrentPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (inputMode) {
            case VOICE:
                break;
            case TEXT:
                Activity activity = (Activity) getContext();
                View focus = activity.getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the window token of the Activity's currently focused
                // view, then drops the field's focus.
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                inputEditText.clearFocus();
                break;
            case MORE:
                morePanelList.setVisibility(GONE);
                break;
            case EMOTICON:
                emoticonPanel.setVisibility(GONE);
                break;
        }
    }

    /**
     * 加载表情面板
     */
    private void loadEmoticonPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (emoticonPanel == null) {
            return;
        }
        // emoticonLoaded is set only after a successful setup, so a missing panel leaves it false.
        setupFacePager();
        emoticonLoaded = true;
    }

    public View getMorePanel() {
        return morePanelList;
    }

    /**
     * On API levels below 23 it returns true without checking. Otherwise, when the permission is
     * not yet granted, it asks for it with request code 100 (answered through the Activity's
     * permission callback) and returns false.
     */
    private boolean checkStoragePermission(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4872, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (isAboveMarshmallow() && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            return false;
        }
        return true;
    }

    /**
     * Exactly one of add/send is visible, chosen by hasText.
     */
    private void updateSendButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hasText) {
            addButton.setVisibility(GONE);
            sendButton.setVisibility(VISIBLE);
        } else {
            addButton.setVisibility(VISIBLE);
            sendButton.setVisibility(GONE);
        }
    }

    /**
     * The send button's only effect here is chatListener.onHide. The add and emoticon buttons
     * toggle their own panel against TEXT mode.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4865, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_send) {
            chatListener.onHide();
        }
        if (id == R.id.btn_add) {
            // From MORE this goes to TEXT (keyboard). From any other mode it opens MORE.
            switchInputMode(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
        }

        if (id == R.id.btnEmoticon) {
            switchInputMode(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON);
        }

    }

    /**
     * Returns the field's live Editable, so changes made through it show in the input.
     */
    public Editable getText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4866, new Class[0], Editable.class);
        if (result.isSupported) {
            return (Editable) result.result;
        }
        return inputEditText.getText();
    }

    /**
     * Central mode switch: it hides the previous mode's view, records the new mode, then shows the
     * new one. Requesting the mode that is already active toggles it off to NONE instead. For
     * example, calling EMOTICON twice opens and then closes the emoticon panel.
     */
    public void switchInputMode(InputMode mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 4860, new Class[]{InputMode.class}, Void.TYPE).isSupported) {
            return;
        }
        // The NONE check stops the recursion: switching to NONE while already NONE does nothing.
        if (mode == inputMode) {
            if (mode != InputMode.NONE) {
                switchInputMode(InputMode.NONE);
            }
            return;
        }
        hideCurrentPanel();
        // Set before requestFocus below, so the focus listener sees TEXT and does not call back
        // into this method.
        inputMode = mode;
        switch (mode) {
            case VOICE:
                break;
            case TEXT:
                // The keyboard is shown only if the field actually took focus.
                if (inputEditText.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case MORE:
                morePanelList.setVisibility(VISIBLE);
                break;
            case EMOTICON:
                // The pager is built on the first emoticon request, not at construction.
                if (!emoticonLoaded) {
                    loadEmoticonPanel();
                }
                emoticonPanel.setVisibility(VISIBLE);
                break;
        }
    }

    public ImageButton getBtn_quick() {
        return quickPanelButton;
    }

    public LinearLayout getBtn_transfer() {
        return transferButton;
    }

    public LinearLayout getBtn_order() {
        return orderButton;
    }

    public LinearLayout getEmoticonPanel() {
        return emoticonPanel;
    }

    public void setInputMode(InputMode currMode) {
        if (PatchProxy.proxy(new Object[]{currMode}, this, changeQuickRedirect, false, 4868, new Class[]{InputMode.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same toggle semantics as switchInputMode: passing the current mode switches to NONE.
        switchInputMode(currMode);
    }

    public void setText(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4867, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // String concatenation turns a null msg into the text "null". The cursor is then placed
        // after the last character.
        inputEditText.setText("" + msg);
        inputEditText.setSelection(inputEditText.getText().toString().length());
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 4877, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only GONE resets the mode to NONE, closing the keyboard or panel. INVISIBLE keeps the
        // current mode.
        if (visibility == GONE) {
            switchInputMode(InputMode.NONE);
        }
        super.setVisibility(visibility);
    }

    /**
     * Supplies the listener used by focus changes, the send button and action-grid taps. It must
     * be set before any of those events occur.
     */
    public void setChatView(ChatTakeListener chatListener) {
        this.chatListener = chatListener;
    }
}
