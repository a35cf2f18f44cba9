// Stand-in for the obfuscated protobuf-lite runtime's message base class (GeneratedMessageLite)
// that TrackMessageProto is generated against: every operation goes through the message's own
// dispatch a(i, Object, Object); the bytes are handed on to protobuf-javalite through g and f.
package com.tds.b;

public abstract class k<M extends k<M, B>, B extends k.a_2<M, B>> {

    /** Operations a message's dispatch answers. */
    public enum i {
        NEW_MUTABLE_INSTANCE,
        IS_INITIALIZED,
        MAKE_IMMUTABLE,
        NEW_BUILDER,
        VISIT,
        MERGE_FROM_STREAM,
        GET_DEFAULT_INSTANCE,
        GET_PARSER
    }

    /** Visitor handed to VISIT: combines each field of this message with the other's. */
    public interface j {
        String a(boolean thisHas, String thisValue, boolean otherHas, String otherValue);

        int a(boolean thisHas, int thisValue, boolean otherHas, int otherValue);

        <T> l.b_2<T> a(l.b_2<T> thisList, l.b_2<T> otherList);
    }

    /** The merging visitor: a set field of the other message wins, lists are appended. */
    public static final class h implements j {
        public static final h a = new h();

        private h() {
        }

        @Override
        public String a(boolean thisHas, String thisValue, boolean otherHas, String otherValue) {
            return otherHas ? otherValue : thisValue;
        }

        @Override
        public int a(boolean thisHas, int thisValue, boolean otherHas, int otherValue) {
            return otherHas ? otherValue : thisValue;
        }

        @Override
        public <T> l.b_2<T> a(l.b_2<T> thisList, l.b_2<T> otherList) {
            if (otherList.isEmpty()) {
                return thisList;
            }
            if (!thisList.a()) {
                thisList = k.a(thisList);
            }
            thisList.addAll(otherList);
            return thisList;
        }
    }

    /**
     * Builder: holds a message and mutates it through the message's private setters. After
     * build() that message is frozen and handed out; the next mutation works on a copy.
     */
    public abstract static class a_2<M extends k<M, B>, B extends a_2<M, B>> {
        protected M a;
        private boolean built;

        protected a_2(M defaultInstance) {
            this.a = defaultInstance.newMutableInstance();
        }

        /** Copy-on-write: called before every mutation. */
        protected void b() {
            if (built) {
                M copy = a.newMutableInstance();
                copy.a(i.VISIT, h.a, a);
                a = copy;
                built = false;
            }
        }

        public M build() {
            if (!built) {
                a.n();
                built = true;
            }
            if (!a.isInitialized()) {
                throw new IllegalStateException("Message is not initialized");
            }
            return a;
        }
    }

    /** Parser working from a message type's default instance. */
    public static class b_2<T extends k<T, ?>> implements t<T> {
        private final T defaultInstance;

        public b_2(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        @Override
        public T parsePartialFrom(f input, com.tds.b.i extensionRegistry) throws m {
            T message = defaultInstance.newMutableInstance();
            try {
                // The stream case returns the default instance; the parsed values are in message.
                message.a(i.MERGE_FROM_STREAM, input, extensionRegistry);
            } catch (RuntimeException e) {
                if (e.getCause() instanceof m) {
                    throw (m) e.getCause();
                }
                throw e;
            }
            message.n();
            return message;
        }

        @Override
        public T parseFrom(byte[] data) throws m {
            f input = f.newInstance(data);
            T message = parsePartialFrom(input, com.tds.b.i.getEmptyRegistry());
            input.checkLastTagWas(0);
            if (!message.isInitialized()) {
                throw new m("Message is not initialized").a(message);
            }
            return message;
        }
    }

    /** Serialized size, cached by the subclasses; -1 means not yet computed. */
    protected int c_3 = -1;

    /** The dispatch every message operation goes through. */
    protected abstract Object a(i method, Object arg0, Object arg1);

    /** Encoded size in bytes. */
    public abstract int a();

    /** Writes the fields to output. */
    public abstract void a(g output) throws g.b_2;

    /** Makes the message immutable (freezes its list fields). */
    protected final void n() {
        a(i.MAKE_IMMUTABLE, null, null);
    }

    @SuppressWarnings("unchecked")
    protected final B p() {
        return (B) a(i.NEW_BUILDER, null, null);
    }

    /** The parser of this message's type; public, as TrackPayload has no parser() of its own. */
    @SuppressWarnings("unchecked")
    public final t<M> k() {
        return (t<M>) a(i.GET_PARSER, null, null);
    }

    public final byte[] toByteArray() {
        byte[] bytes = new byte[a()];
        g output = g.newInstance(bytes);
        try {
            a(output);
        } catch (g.b_2 e) {
            throw new IllegalStateException("Size and written bytes disagree", e);
        }
        output.checkNoSpaceLeft();
        return bytes;
    }

    @SuppressWarnings("unchecked")
    final M newMutableInstance() {
        return (M) a(i.NEW_MUTABLE_INSTANCE, null, null);
    }

    final boolean isInitialized() {
        return a(i.IS_INITIALIZED, null, null) != null;
    }

    /** The shared empty list, which cannot be changed. */
    protected static <E> l.b_2<E> q() {
        return l.ArrayBackedList.empty();
    }

    /** A changeable copy of list. */
    protected static <E> l.b_2<E> a(l.b_2<E> list) {
        return new l.ArrayBackedList<E>(list);
    }
}
