/*
 * Declares an empty, cloneable builder base that is generic over a message type and over its own
 * builder type.
 */
package unnamed;

public abstract class AbstractMessageBuilder<MessageType extends BaseMessage<MessageType, BuilderType>,
        BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>>
        implements Cloneable, MessageBuilderContract {}
