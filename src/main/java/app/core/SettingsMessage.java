/*
 * A settings message type whose behavior is driven by dispatch. The static block creates one
 * default instance and registers it with the message runtime. By operation code, the runtime then
 * obtains new instances, builders, field info, that default instance and a lazily created shared
 * parser.
 */
package app.core;

public final class SettingsMessage extends LiteMessage<SettingsMessage, SettingsMessage.Builder> implements MessageView {
    private static final SettingsMessage defaultInstance;
    private static volatile MessageParser<SettingsMessage> cachedParser;

    private HeaderMessage header;
    private BodyMessage body;
    private int flags_ = 0;
    private int timeoutMillis_ = 1000;

    static {
        // The default instance must exist before registerDefault, so both run once, when the class
        // is initialized.
        defaultInstance = new SettingsMessage();
        registerDefault(SettingsMessage.class, defaultInstance);
    }

    // Answers the message runtime's per-operation requests.
    @Override
    public final Object dispatch(int op, Object opt) {
        // op is shifted to a zero-based index into MethodSwitch.ordinals. An op of 0 or beyond the
        // array's length throws ArrayIndexOutOfBoundsException, and any ordinal outside 1 to 7
        // reaches the UnsupportedOperationException below.
        switch (MethodSwitch.ordinals[op - 1]) {
            case 1:
                return new SettingsMessage();
            case 2:
                return new Builder();
            case 3:
                Object[] fieldInfo = new Object[] {
                        "",
                        "",
                        EnumCheck.instance,
                        "",
                        "",
                };
                return new RawInfo(defaultInstance, "", fieldInfo);
            case 4:
                return defaultInstance;
            case 5:
                // Double-checked locking on a volatile field: the second read under the class lock
                // ensures that only the first caller creates the parser, and later callers skip
                // the lock.
                MessageParser<SettingsMessage> p = cachedParser;
                if (p == null) {
                    synchronized (SettingsMessage.class) {
                        p = cachedParser;
                        if (p == null)
                            cachedParser = p = new LiteMessage.DefaultParser<>();
                    }
                }
                return p;
            case 6:
                return (byte)1;
            case 7:
                return null;
        }

        throw new UnsupportedOperationException();
    }

    public static final class Builder extends LiteMessage.MessageBuilder<SettingsMessage, Builder> {

        public Builder() {
            super(SettingsMessage.getDefaultInstance());
        }

    }

    public static SettingsMessage getDefaultInstance() {
        return defaultInstance;
    }
}
