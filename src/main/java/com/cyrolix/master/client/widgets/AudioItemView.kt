package com.cyrolix.master.client.widgets

import android.content.Context
import android.util.AttributeSet

/**
 * A recorded clip in the identify-result list: the same voice row as VoiceMsgItemView (duration
 * label, tap to play with the voice animation), under the name the record list layout uses.
 */
class AudioItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : VoiceMsgItemView(context, attrs, defStyleAttr)
