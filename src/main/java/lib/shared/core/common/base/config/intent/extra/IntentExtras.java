package lib.shared.core.common.base.config.intent.extra;

/** Intent extra keys shared by the screens. */
public final class IntentExtras {
    /** Set on an intent that a long-connection (push) message started. */
    public static final String KEY_FLAG = "fromLongConnection";
}
