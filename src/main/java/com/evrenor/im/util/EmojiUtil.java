/*
 * Turns text with bracketed emoji names such as "[微笑]" into a SpannableString whose matches are
 * drawn as scaled bitmaps. emojiNames and emojiResIds pair names with mipmap resources by index;
 * getEmojiResourceMap turns them into a lazy lookup map, and emojiPattern turns the names into one
 * regex. toEmojiSpannable hands the text to applyEmojiSpans, which sets one span per call and
 * recurses past it. Each method first lets PatchProxy answer the call and returns that result when
 * it reports support.
 */
package com.evrenor.im.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.util.ApplicationContextHolder;
import com.evrenor.im.R;
import com.evrenor.im.adapter.FaceAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符转表情图片工具类
 */
public class EmojiUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Index i pairs with index i of emojiResIds (both hold 57 entries), and this order also sets
     * the position found by the lookup loop in applyEmojiSpans.
     */
    public final static String[] emojiNames = new String[]{"[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]", "[闭嘴]", "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]", "[偷笑]", "[愉快]", "[白眼]", "[傲慢]", "[饥饿]", "[困]", "[惊恐]", "[流汗]", "[憨笑]", "[悠闲]", "[奋斗]", "[咒骂]", "[疑问]", "[嘘]", "[晕]", "[疯了]", "[衰]", "[骷髅]", "[敲打]", "[再见]", "[擦汗]", "[抠鼻]", "[鼓掌]", "[糗大了]", "[坏笑]", "[左哼哼]", "[右哼哼]", "[哈欠]", "[鄙视]", "[委屈]", "[快哭了]", "[阴险]", "[亲亲]", "[吓]", "[可怜]", "[玫瑰]", "[握手]"};

    public final static int[] emojiResIds = new int[]{
            R.mipmap.emj_1, R.mipmap.emj_2,
            R.mipmap.emj_3, R.mipmap.emj_4, R.mipmap.emj_5, R.mipmap.emj_6,
            R.mipmap.emj_7, R.mipmap.emj_8, R.mipmap.emj_9, R.mipmap.emj_10,
            R.mipmap.emj_11, R.mipmap.emj_12, R.mipmap.emj_13, R.mipmap.emj_14,
            R.mipmap.emj_15, R.mipmap.emj_16, R.mipmap.emj_17, R.mipmap.emj_18,
            R.mipmap.emj_19, R.mipmap.emj_20, R.mipmap.emj_21, R.mipmap.emj_22,
            R.mipmap.emj_23, R.mipmap.emj_24, R.mipmap.emj_25, R.mipmap.emj_26,
            R.mipmap.emj_27, R.mipmap.emj_28, R.mipmap.emj_29, R.mipmap.emj_30,
            R.mipmap.emj_31, R.mipmap.emj_32, R.mipmap.emj_33, R.mipmap.emj_34,
            R.mipmap.emj_35, R.mipmap.emj_36, R.mipmap.emj_37, R.mipmap.emj_38,
            R.mipmap.emj_39, R.mipmap.emj_40, R.mipmap.emj_41, R.mipmap.emj_42,
            R.mipmap.emj_43, R.mipmap.emj_44, R.mipmap.emj_45, R.mipmap.emj_46,
            R.mipmap.emj_47, R.mipmap.emj_48, R.mipmap.emj_49, R.mipmap.emj_50,
            R.mipmap.emj_51, R.mipmap.emj_52, R.mipmap.emj_53, R.mipmap.emj_54,
            R.mipmap.emj_55, R.mipmap.emj_56, R.mipmap.emj_57
    };

    /**
     * Filled on the first call to getEmojiResourceMap and reused afterward; keys are the exact
     * bracketed names.
     */
    private static HashMap<String, Integer> emojiResourceMap;

    /**
     * Arrays.toString gives "[[微笑], [撇嘴], ...]"; replacing ", " with "|" and then deleting every
     * bracket leaves "微笑|撇嘴|...", so the final regex is \[(微笑|撇嘴|...)\], which matches any one
     * bracketed name.
     */
    private static String emojiPattern = "\\[(" + Arrays.toString(emojiNames).replace(", ", "|").replace("[", "").replace("]", "") + ")\\]";
    /**
     * 以字符串生成一个SpannableString
     */
    public static SpannableString toEmojiSpannable(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, EmojiUtil.changeQuickRedirect, true, 4833, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        SpannableString ss = new SpannableString(str);
        Pattern pattern = Pattern.compile(emojiPattern, Pattern.CASE_INSENSITIVE);
        try {
            applyEmojiSpans(ss, pattern, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return ss;
    }


    /**
     * 获取表情资源map
     */
    public static HashMap<String, Integer> getEmojiResourceMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, EmojiUtil.changeQuickRedirect, true, 4831, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // ObjectUtils.isEmpty is true for both null and an empty map, so the map is built once and
        // reused after that.
        if (ObjectUtils.isEmpty(emojiResourceMap)) {
            emojiResourceMap = new HashMap<>();
            for (int i = 0; i < emojiResIds.length && i < emojiNames.length; i++) {
                emojiResourceMap.put(emojiNames[i], emojiResIds[i]);
            }
        }
        return emojiResourceMap;
    }

    /**
     * 应用表情span
     */
    public static void applyEmojiSpans(SpannableString spannable, Pattern emojiPattern, int start) throws SecurityException, NoSuchFieldException, NumberFormatException, IllegalArgumentException, IllegalAccessException {
        if (!PatchProxy.proxy(new Object[]{spannable, emojiPattern, new Integer(start)}, null, EmojiUtil.changeQuickRedirect, true, 4832, new Class[]{SpannableString.class, Pattern.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Matcher matcher = emojiPattern.matcher(spannable);
            while (matcher.find()) {
                String emojiKey = matcher.group();
                // Matches before start were handled by an earlier call level, so they are skipped.
                if (matcher.start() < start) {
                    continue;
                }
                Bitmap bmp = null;
                int position = -1;
                try {
                    //查询表情在数组中的的位置
                    for (int i = 0; i < FaceAdapter.FACE_COUNT; i++) {
                        if (emojiNames[i].equalsIgnoreCase(emojiKey)) {
                            position = i;
                            break;
                        }
                    }
                    // A name outside the first FaceAdapter.FACE_COUNT entries ends the whole call,
                    // leaving later matches at this level without spans.
                    if(position == -1){
                        return;
                    }
                    //通过上面匹配得到的字符串来生成图片资源id
                    int rId = getEmojiResourceMap().get(emojiKey);
                    bmp = BitmapFactory.decodeResource(ApplicationContextHolder.getContext().getResources(), rId);

                    // Both lines use integer division; if ofmt comes out 0, the division below
                    // throws and the catch skips this emoji.
                    int ofmt = (FaceAdapter.FACE_COLUMNS + 1) / 7;
                    int dp2px = ConvertUtils.dp2px(160);
                    double scale = dp2px / ofmt;

                    Bitmap scaleBitmap = BitmapUtil.scaleBitmap(bmp, scale, scale);

                    ImageSpan imageSpan = new ImageSpan(scaleBitmap);
                    int end = matcher.start() + emojiKey.length();
                    spannable.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Example: for "a[微笑]b[酷]" (length 9), the first level spans 1..5 and recurses
                    // with start 5; that level skips "[微笑]" at 1, spans "[酷]" at 6..9, and stops
                    // because 9 is not below 9.
                    if (end < spannable.length()) {
                        // 递归
                        applyEmojiSpans(spannable, emojiPattern, end);
                    }
                    // Each level places exactly one span and leaves later matches to the recursive
                    // call, which rescans with a fresh matcher.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
