/*
 * Pairs a voice clip's address with its duration, both as nullable strings.
 */
package com.cyrolix.master.client.bean.body

data class VoiceBody(var voiceUrl: String?, var duration: String?)
