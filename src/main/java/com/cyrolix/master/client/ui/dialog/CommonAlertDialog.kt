/*
 * Builds an alert dialog through a fluent Builder: each setter stores a value in one private
 * AlertParams. create then constructs the dialog, whose base constructor inflates the layout and
 * sizes the window, before AlertParams.apply copies the values into the views. Views are looked up
 * lazily on first use, which happens inside apply after the content view exists. A non-empty
 * single (nature) button replaces the positive/negative pair, and each configured button runs its
 * listener and then dismisses the dialog.
 */
package com.cyrolix.master.client.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyrolix.master.client.R

class CommonAlertDialog(context: Context) : BaseDialog(context) {


    /**
     * Each lookup is deferred to first access, because these properties are initialized only after
     * BaseDialog's constructor has already run initViews.
     */
    private val titleView: TextView by lazy { findViewById(R.id.tvTitle) }
    private val messageView: TextView by lazy { findViewById(R.id.tvMsg) }
    private val messageOneView: TextView by lazy { findViewById(R.id.tvMsgOne) }
    private val messageTwoView: TextView by lazy { findViewById(R.id.tvMsgTwo) }
    private val titleOneView: TextView by lazy { findViewById(R.id.tvTitleOne) }
    private val titleTwoView: TextView by lazy { findViewById(R.id.tvTitleTwo) }

    private val natureButton: Button by lazy { findViewById(R.id.btnNature) }
    private val positiveButton: Button by lazy { findViewById(R.id.btnPos) }
    private val negativeButton: Button by lazy { findViewById(R.id.btnNeg) }
    private val buttonsContainer: LinearLayout by lazy { findViewById(R.id.btnsContainer) }

    override fun getLayoutId(): Int {
        return R.layout.common_alert_dialog
    }

    /**
     * Called from the BaseDialog constructor, before this class's lazy view properties exist, so
     * it touches only base-class state.
     */
    override fun initViews() {
        applyDefaultLayout()
    }

    /**
     * Holds everything a Builder has been told; the color fields are color resource ids, with 0
     * meaning the color from the layout is kept.
     */
    private class AlertParams {
        /**
         * 是否可点击返回 外部空白处 默认 true
         */
        var cancelable: Boolean = true
        var title: String? = null
        var message: CharSequence? = null
        var titleOne: String? = null
        var messageOne: CharSequence? = null
        var titleTwo: String? = null
        var messageTwo: CharSequence? = null
        var positiveText: String? = null
        var negativeText: String? = null
        var natureText: String? = null
        var positiveTextColor: Int = 0
        var negativeTextColor: Int = 0
        var natureTextColor: Int = 0
        var messageColor: Int = 0
        var positiveListener: ((view: View, dialog: CommonAlertDialog) -> Unit)? = null
        var negativeListener: ((view: View, dialog: CommonAlertDialog) -> Unit)? = null

        //只有一个按钮
        var natureListener: ((view: View, dialog: CommonAlertDialog) -> Unit)? = null

        /**
         * Copies the stored values into a freshly created dialog; each text slot is shown only
         * when non-empty and hidden otherwise.
         */
        fun apply(dialog: CommonAlertDialog) {
            if (!title.isNullOrEmpty()) {
                dialog.titleView.text = title
            } else {
                // The title view is hidden here but never set back to visible; each create builds
                // a new dialog, so a hidden state does not carry over.
                dialog.titleView.visibility = View.GONE
            }
            if (!message.isNullOrEmpty()) {
                if (this.messageColor != 0) {
                    dialog.messageView.setTextColor(
                        ContextCompat.getColor(dialog.context, this.messageColor)
                    )
                }
                dialog.messageView.text = message
            } else {
                dialog.messageView.visibility = View.GONE
            }

            if (!messageOne.isNullOrEmpty()) {
                dialog.messageOneView.visibility = View.VISIBLE
                dialog.messageOneView.text = messageOne
            } else {
                dialog.messageOneView.visibility = View.GONE
            }
            if (!messageTwo.isNullOrEmpty()) {
                dialog.messageTwoView.visibility = View.VISIBLE
                dialog.messageTwoView.text = messageTwo
            } else {
                dialog.messageTwoView.visibility = View.GONE
            }

            if (!titleOne.isNullOrEmpty()) {
                dialog.titleOneView.visibility = View.VISIBLE
                dialog.titleOneView.text = titleOne
            } else {
                dialog.titleOneView.visibility = View.GONE
            }
            if (!titleTwo.isNullOrEmpty()) {
                dialog.titleTwoView.visibility = View.VISIBLE
                dialog.titleTwoView.text = titleTwo
            } else {
                dialog.titleTwoView.visibility = View.GONE
            }
            // One flag controls both back-key cancellation and cancellation by touching outside
            // the window.
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)

            when {
                // The single button wins: with natureText set, the positive/negative container is
                // hidden and their texts and listeners are ignored, so setting all three buttons
                // shows only the nature one.
                !TextUtils.isEmpty(this.natureText) -> {
                    dialog.natureButton.visibility = View.VISIBLE
                    dialog.buttonsContainer.visibility = View.GONE
                    dialog.natureButton.text = natureText
                    if (this.natureTextColor != 0) {
                        dialog.natureButton.setTextColor(
                            ContextCompat.getColor(
                                dialog.context,
                                this.natureTextColor
                            )
                        )
                    }
                    dialog.natureButton.setOnClickListener(object : View.OnClickListener {

                        override fun onClick(v: View) {

                            // The listener runs while the dialog is still showing and dismissal
                            // follows regardless, so a null listener still closes the dialog.
                            natureListener?.invoke(v, dialog)
                            dialog.dismiss()
                        }
                    })
                }


                else -> {
                    dialog.natureButton.visibility = View.GONE
                    dialog.buttonsContainer.visibility = View.VISIBLE

                    // A pair button with empty text keeps its text from the layout and gets no
                    // listener here, so clicking it does not dismiss through this code.
                    if (!TextUtils.isEmpty(positiveText)) {
                        dialog.positiveButton.text = positiveText
                        if (this.positiveTextColor != 0) {
                            dialog.positiveButton.setTextColor(
                                ContextCompat.getColor(
                                    dialog.context,
                                    this.positiveTextColor
                                )
                            )
                        }
                        dialog.positiveButton.setOnClickListener(object : View.OnClickListener {

                            override fun onClick(v: View) {

                                positiveListener?.invoke(v, dialog)
                                dialog.dismiss()
                            }
                        })
                    }
                    if (!TextUtils.isEmpty(negativeText)) {
                        dialog.negativeButton.text = negativeText
                        if (this.negativeTextColor != 0) {
                            dialog.negativeButton.setTextColor(
                                ContextCompat.getColor(
                                    dialog.context,
                                    this.negativeTextColor
                                )
                            )
                        }
                        dialog.negativeButton.setOnClickListener(object : View.OnClickListener {

                            override fun onClick(v: View) {

                                negativeListener?.invoke(v, dialog)
                                dialog.dismiss()

                            }
                        })
                    }
                }
            }


        }
    }

    class Builder(private val mContext: Context) {

        /**
         * Shared by every create call on this Builder, so dialogs created after further setter
         * calls see the updated values.
         */
        private val params = AlertParams()

        /**
         * 是否可点击返回 外部空白处 默认 true
         */
        fun setCancelable(cancelable: Boolean): Builder {
            this.params.cancelable = cancelable
            return this
        }

        fun setTitle(title: String?): Builder {
            this.params.title = title
            return this
        }

        /**
         * Accepts any CharSequence, so styled text keeps its spans; setMessageText below stores
         * into the same field and the last call wins.
         */
        fun setMessage(message: CharSequence): Builder {
            this.params.message = message
            return this
        }

        fun setMessageText(message: String): Builder {
            this.params.message = message
            return this
        }

        /**
         * Its listener is non-null, unlike the negative and nature variants, though all three
         * clicks dismiss after their listener.
         */
        fun setPositiveButton(
            posText: String,
            block: (v: View, dialog: CommonAlertDialog) -> Unit
        ): Builder {
            this.params.positiveText = posText
            this.params.positiveListener = block
            return this
        }

        fun setNegativeButton(
            negText: String,
            listener: ((v: View, dialog: CommonAlertDialog) -> Unit)?
        ): Builder {
            this.params.negativeText = negText
            this.params.negativeListener = listener
            return this
        }


        /**
         * 单个按钮
         */
        fun setNatureButton(
            natureText: String,
            listener: ((v: View, dialog: CommonAlertDialog) -> Unit)?
        ): Builder {
            this.params.natureText = natureText
            this.params.natureListener = listener
            return this
        }


        /**
         * Sets only the positive button's color; it expects a color resource id, which apply
         * resolves through ContextCompat.getColor.
         */
        fun setButtonTextColor(textColor: Int): Builder {
            this.params.positiveTextColor = textColor
            return this
        }

        /**
         * 创建一个dialog
         */
        fun create(): CommonAlertDialog {
            // The constructor already inflates the layout and sizes the window, so apply can
            // assume all views exist.
            val dialog = CommonAlertDialog(mContext)
            params.apply(dialog)
            return dialog
        }

        /**
         * Creates a new dialog on every call; the instance is not returned, so dismissing it later
         * from code requires create instead.
         */
        fun show() {
            this.create().show()
        }
    }
}
