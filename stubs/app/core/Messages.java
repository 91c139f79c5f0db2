// Stand-in for the ad library's internal message runtime that SettingsMessage is built on (the rest of the library is not here).
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract class LiteMessage<M extends LiteMessage<M, B>, B extends LiteMessage.MessageBuilder<M, B>> {
    static final Map<Class<?>, LiteMessage<?, ?>> defaults = new ConcurrentHashMap<>();

    static <T extends LiteMessage<?, ?>> void registerDefault(Class<T> type, T instance) {
        defaults.put(type, instance);
    }

    // Answers the runtime's operation op (1-7, see MethodSwitch).
    public abstract Object dispatch(int op, Object opt);

    static class DefaultParser<T> implements MessageParser<T> {
    }

    static class MessageBuilder<M extends LiteMessage<M, B>, B extends MessageBuilder<M, B>> {
        final M defaultInstance;

        MessageBuilder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}

interface MessageView {
}

interface MessageParser<T> {
}

// Maps operation op to the case at ordinals[op - 1]: 1 new instance, 2 new builder, 3 field info, 4 default instance, 5 parser,
// 6 the remembered "is initialized", 7 remembering it.
final class MethodSwitch {
    static final int[] ordinals = {1, 2, 3, 4, 5, 6, 7};
}

final class EnumCheck {
    static final EnumCheck instance = new EnumCheck();
}

final class HeaderMessage {
}

final class BodyMessage {
}
