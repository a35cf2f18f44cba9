/*
 * Defines four nested message types that form a tree: TrackPayload holds repeated Event (field 1),
 * the strings name, appId, appVersion and platform (fields 2 to 5) and repeated Tag (field 6);
 * Event holds an int kind (field 1) and repeated KeyValue attributes (field 2); Tag and KeyValue
 * each hold key and value strings (fields 1 and 2). Each type routes creation, merging, stream
 * reading and parser lookup through one a(method, arg0, arg1) switch on k.i. Builders change a
 * message only through its private setters and return themselves for chaining. Size and write
 * methods skip empty strings, a zero kind and empty lists.
 */
package com.tds.common.tracker.entities;

import com.tds.b.k;
import com.tds.b.l;
import com.tds.b.m;
import com.tds.b.r;
import com.tds.b.t;

import java.io.IOException;

public final class TrackMessageProto {

    /**
     * Top-level message; its a() size and a(output) write must cover the same six fields under the
     * same conditions, or the computed size won't match what is written.
     */
    public static final class TrackPayload extends k<TrackPayload, TrackPayload.TrackPayloadBuilder>
            implements TrackPayloadOrBuilder {

        /**
         * Its private constructor means only TrackPayload code, here the NEW_BUILDER case, creates
         * it; each setter calls b() before touching this.a and returns the builder for chaining.
         */
        public static final class TrackPayloadBuilder
                extends k.a_2<TrackPayload, TrackPayloadBuilder>
                implements TrackPayloadOrBuilder {
            private TrackPayloadBuilder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * Forwards to the private addAllEvents, which first runs ensureEventsIsMutable on the
             * list.
             */
            public TrackPayloadBuilder addAllEvents(
                    Iterable<? extends Event> values) {
                b();
                this.a.addAllEvents(values);
                return this;
            }

            /**
             * Forwards to the private setAppId, so a null value throws NullPointerException after
             * b() has already run.
             */
            public TrackPayloadBuilder setAppId(
                    String value) {
                b();
                this.a.setAppId(value);
                return this;
            }
        }

        /**
         * Single dispatch point for every k.i operation on TrackPayload; the enum constant picks
         * the job, and arg0/arg1 carry either the visitor and the other message, or the input
         * stream and the extension registry.
         */
        @Override
        protected final Object a(
                k.i method,
                Object arg0, Object arg1) {
            switch (method) {
                // New instance with every string set to "" and both lists taken from q().
                case NEW_MUTABLE_INSTANCE: {
                    return new TrackPayload();
                }
                // Answers with DEFAULT_INSTANCE, never null, whatever the field values are.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Calls b() on the two lists only; the string fields get no step here, and the
                // result is null.
                case MAKE_IMMUTABLE: {
                    this.events.b();
                    this.tags.b();
                    return null;
                }
                case NEW_BUILDER: {
                    return new TrackPayloadBuilder();
                }
                // Merges other into this field by field: each string passes its non-emptiness as a
                // presence flag next to both values, and the visitor's result replaces this
                // object's value, so an empty string is treated the same as an unset one; the
                // lists use the two-argument form.
                case VISIT: {
                    k.j visitor = (k.j) arg0;
                    TrackPayload other = (TrackPayload) arg1;
                    events = visitor.a(events, other.events);
                    name = visitor.a(!name.isEmpty(), name,
                            !other.name.isEmpty(), other.name);
                    appId = visitor.a(!appId.isEmpty(), appId,
                            !other.appId.isEmpty(), other.appId);
                    appVersion = visitor.a(!appVersion.isEmpty(), appVersion,
                            !other.appVersion.isEmpty(), other.appVersion);
                    platform = visitor.a(!platform.isEmpty(), platform,
                            !other.platform.isEmpty(), other.platform);
                    tags = visitor.a(tags, other.tags);
                    if (visitor == k.h.a) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                // Reads tags until tag 0 or until input.b returns false; a field seen again is
                // handled again, so a later string overwrites an earlier one while list entries
                // accumulate. After the loop, control falls through to GET_DEFAULT_INSTANCE and
                // returns the default instance.
                case MERGE_FROM_STREAM: {
                    com.tds.b.f input = (com.tds.b.f) arg0;
                    com.tds.b.i extensionRegistry = (com.tds.b.i) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag = (field number << 3) | wire type, 0 marks the end
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 = (1 << 3) | 2, field 1, events; each occurrence adds one
                                // Event read with Event.parser().
                                case 10: {
                                    // Same list check as ensureEventsIsMutable, done inline before
                                    // the add.
                                    if (!events.a()) {
                                        events = k.a(events);
                                    }
                                    events.add(
                                            input.a(Event.parser(), extensionRegistry));
                                    break;
                                }
                                // Tag 18 = (2 << 3) | 2, field 2, name.
                                case 18: {
                                    String s = input.c();

                                    name = s;
                                    break;
                                }
                                // Tag 26 = (3 << 3) | 2, field 3, appId.
                                case 26: {
                                    String s = input.c();

                                    appId = s;
                                    break;
                                }
                                // Tag 34 = (4 << 3) | 2, field 4, appVersion.
                                case 34: {
                                    String s = input.c();

                                    appVersion = s;
                                    break;
                                }
                                // Tag 42 = (5 << 3) | 2, field 5, platform.
                                case 42: {
                                    String s = input.c();

                                    platform = s;
                                    break;
                                }
                                // Tag 50 = (6 << 3) | 2, field 6, tags; each occurrence adds one
                                // Tag read with Tag.parser(), after the same list check as events.
                                case 50: {
                                    if (!tags.a()) {
                                        tags = k.a(tags);
                                    }
                                    tags.add(
                                            input.a(Tag.parser(), extensionRegistry));
                                    break;
                                }
                                // Any other tag, including a known field number with another wire
                                // type such as 11 = (1 << 3) | 3, goes to input.b; a false result
                                // ends the loop, a true one moves on to the next tag.
                                default: {
                                    if (!input.b(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (m e) {
                            // Both failure paths end as a RuntimeException: an m is passed through
                            // e.a(this), and an IOException is first wrapped in a new m carrying
                            // its message.
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new m(
                                            e.getMessage()).a(this));
                        }
                    }
                }
                // Also reached by fall-through once a stream merge finishes.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazily create the parser with double-checked locking.
                    if (PARSER == null) {
                        synchronized (TrackPayload.class) {
                            if (PARSER == null) {
                                PARSER = new k.b_2<TrackPayload>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Volatile so the double-checked creation in GET_PARSER publishes a fully built parser to
         * other threads.
         */
        private static volatile t<TrackPayload> PARSER;
        /**
         * Shared template set in the static block below; the builder constructor, newBuilder() and
         * GET_DEFAULT_INSTANCE all use this one object.
         */
        private static final TrackPayload DEFAULT_INSTANCE;

        static {
            // Runs once at class initialization, after both static fields are declared, so n() has
            // been called on the instance before any builder can reach it.
            DEFAULT_INSTANCE = new TrackPayload();
            DEFAULT_INSTANCE.n();
        }

        /**
         * Changed only in VISIT, and only when the visitor is k.h.a, by ORing in the other
         * message's bits.
         */
        private int bitField;

        /**
         * Repeated field 1; starts as q() and may be swapped for k.a(events) by the list check in
         * ensureEventsIsMutable or the parse path.
         */
        private l.b_2<Event> events = q();

        /**
         * Field 2; "" doubles as unset, so an empty name is never sized or written.
         */
        private String name = "";

        public String getName() {
            return name;
        }

        private String appId = "";

        public String getAppId() {
            return appId;
        }

        private String appVersion = "";

        public String getAppVersion() {
            return appVersion;
        }

        private String platform = "";

        public String getPlatform() {
            return platform;
        }

        private l.b_2<Tag> tags = q();

        /**
         * Private, so instances come from NEW_MUTABLE_INSTANCE and the static block.
         */
        private TrackPayload() {
        }

        /**
         * Replaces events with k.a(events) whenever events.a() is false, so later adds go to the
         * new list; code must go through the field, not an earlier saved reference.
         */
        private void ensureEventsIsMutable() {
            if (!events.a()) {
                events = k.a(events);
            }
        }

        /**
         * Called only from TrackPayloadBuilder.addAllEvents; the list check runs first so
         * com.tds.b.a_2.a receives the replacement list when one is made.
         */
        private void addAllEvents(
                Iterable<? extends Event> values) {
            ensureEventsIsMutable();
            com.tds.b.a_2.a(values, events);
        }


        /**
         * A null value throws NullPointerException and leaves appId unchanged; an empty string is
         * accepted but then counts as unset in a() and a(output).
         */
        private void setAppId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            appId = value;
        }

        /**
         * Only public route to a TrackPayloadBuilder, since its constructor is private.
         */
        public static TrackPayloadBuilder newBuilder() {
            return DEFAULT_INSTANCE.p();
        }

        /**
         * Encoded size, cached in c_3: a value other than -1 is returned as is; otherwise each
         * present field adds com.tds.b.g.b(fieldNumber, value) and the total is stored.
         */
        @Override
        public int a() {
            int size = c_3;
            if (size != -1) return size;

            size = 0;
            // Each event adds its own field-1 term, so three events add three terms.
            for (int i = 0; i < events.size(); i++) {
                size += com.tds.b.g
                        .b(1, events.get(i));
            }
            // Empty strings add nothing here, matching a(output), which writes nothing for them.
            if (!name.isEmpty()) {
                size += com.tds.b.g.b(2, getName());
            }
            if (!appId.isEmpty()) {
                size += com.tds.b.g.b(3, getAppId());
            }
            if (!appVersion.isEmpty()) {
                size += com.tds.b.g.b(4, getAppVersion());
            }
            if (!platform.isEmpty()) {
                size += com.tds.b.g.b(5, getPlatform());
            }
            for (int i = 0; i < tags.size(); i++) {
                size += com.tds.b.g
                        .b(6, tags.get(i));
            }
            c_3 = size;
            return size;
        }

        /**
         * Writes fields in number order 1 to 6 under the same emptiness checks as a(), so the
         * bytes written match the cached size.
         */
        @Override
        public void a(com.tds.b.g output)
                throws com.tds.b.g.b_2 {
            for (int i = 0; i < events.size(); i++) {
                output.a(1, events.get(i));
            }
            if (!name.isEmpty()) {
                output.a(2, getName());
            }
            if (!appId.isEmpty()) {
                output.a(3, getAppId());
            }
            if (!appVersion.isEmpty()) {
                output.a(4, getAppVersion());
            }
            if (!platform.isEmpty()) {
                output.a(5, getPlatform());
            }
            for (int i = 0; i < tags.size(); i++) {
                output.a(6, tags.get(i));
            }
        }
    }

    /**
     * Implemented by both TrackPayload and its builder.
     */
    public interface TrackPayloadOrBuilder extends r {
    }

    /**
     * Key/value string pair carried in TrackPayload field 6, with key as field 1 and value as
     * field 2.
     */
    public static final class Tag extends k<Tag, Tag.TagBuilder>
            implements TagOrBuilder {

        public static final class TagBuilder
                extends k.a_2<Tag, TagBuilder>
                implements TagOrBuilder {
            private TagBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }

        @Override
        protected final Object a(
                k.i method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Tag();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Tag holds only strings, so there is no list to call b() on.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new TagBuilder();
                }
                // Same presence rule as TrackPayload: an empty key or value counts as absent when
                // merging.
                case VISIT: {
                    k.j visitor = (k.j) arg0;
                    Tag other = (Tag) arg1;
                    key = visitor.a(!key.isEmpty(), key,
                            !other.key.isEmpty(), other.key);
                    value = visitor.a(!value.isEmpty(), value,
                            !other.value.isEmpty(), other.value);
                    if (visitor == k.h.a) {

                    }
                    return this;
                }
                // Tag 10 = (1 << 3) | 2 reads key and 18 = (2 << 3) | 2 reads value; the loop ends
                // at tag 0 or when input.b returns false, then falls through to return
                // DEFAULT_INSTANCE.
                case MERGE_FROM_STREAM: {
                    com.tds.b.f input = (com.tds.b.f) arg0;
                    com.tds.b.i extensionRegistry = (com.tds.b.i) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag = (field number << 3) | wire type, 0 marks the end
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.c();

                                    key = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.c();

                                    value = s;
                                    break;
                                }
                                default: {
                                    if (!input.b(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (m e) {
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new m(
                                            e.getMessage()).a(this));
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazily create the parser with double-checked locking.
                    if (PARSER == null) {
                        synchronized (Tag.class) {
                            if (PARSER == null) {
                                PARSER = new k.b_2<Tag>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static volatile t<Tag> PARSER;
        private static final Tag DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Tag();
            DEFAULT_INSTANCE.n();
        }

        /**
         * Field 1; empty means unset for size, write and merge.
         */
        private String key = "";

        public String getKey() {
            return key;
        }

        private String value = "";

        public String getValue() {
            return value;
        }

        private Tag() {
        }

        /**
         * Used by TrackPayload's parse path for each field-6 entry.
         */
        public static t<Tag> parser() {
            return DEFAULT_INSTANCE.k();
        }

        /**
         * Same c_3 cache as TrackPayload.a(); a Tag with empty key and value sizes to 0.
         */
        @Override
        public int a() {
            int size = c_3;
            if (size != -1) return size;

            size = 0;
            if (!key.isEmpty()) {
                size += com.tds.b.g.b(1, getKey());
            }
            if (!value.isEmpty()) {
                size += com.tds.b.g.b(2, getValue());
            }
            c_3 = size;
            return size;
        }

        @Override
        public void a(com.tds.b.g output)
                throws com.tds.b.g.b_2 {
            if (!key.isEmpty()) {
                output.a(1, getKey());
            }
            if (!value.isEmpty()) {
                output.a(2, getValue());
            }
        }
    }

    public interface TagOrBuilder extends r {
    }

    /**
     * One tracked event: an int kind (field 1) and repeated KeyValue attributes (field 2), nested
     * in TrackPayload field 1.
     */
    public static final class Event extends k<Event, Event.EventBuilder>
            implements EventOrBuilder {

        /**
         * Each setter calls b(), forwards to the private setter on this.a and returns the builder.
         */
        public static final class EventBuilder
                extends k.a_2<Event, EventBuilder>
                implements EventOrBuilder {
            private EventBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * No range check: any int is stored, but 0 is treated as unset and is then neither
             * sized nor written.
             */
            public EventBuilder setKind(int value) {
                b();
                this.a.setKind(value);
                return this;
            }

            public EventBuilder addAllAttributes(
                    Iterable<? extends KeyValue> values) {
                b();
                this.a.addAllAttributes(values);
                return this;
            }
        }

        @Override
        protected final Object a(
                k.i method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Event();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // attributes is the only list, so it alone gets b().
                case MAKE_IMMUTABLE: {
                    attributes.b();
                    return null;
                }
                case NEW_BUILDER: {
                    return new EventBuilder();
                }
                // kind uses kind != 0 as its presence flag, so a kind of 0 counts as absent when
                // merging.
                case VISIT: {
                    k.j visitor = (k.j) arg0;
                    Event other = (Event) arg1;
                    kind = visitor.a(kind != 0, kind,
                            other.kind != 0, other.kind);
                    attributes = visitor.a(attributes, other.attributes);
                    if (visitor == k.h.a) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                // Tag 8 = (1 << 3) | 0 reads kind; tag 18 = (2 << 3) | 2 adds one KeyValue per
                // occurrence, so attributes accumulate while a repeated kind keeps the last value
                // read.
                case MERGE_FROM_STREAM: {
                    com.tds.b.f input = (com.tds.b.f) arg0;
                    com.tds.b.i extensionRegistry = (com.tds.b.i) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag = (field number << 3) | wire type, 0 marks the end
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {

                                    kind = input.d();
                                    break;
                                }
                                case 18: {
                                    if (!attributes.a()) {
                                        attributes = k.a(attributes);
                                    }
                                    attributes.add(
                                            input.a(KeyValue.parser(), extensionRegistry));
                                    break;
                                }
                                default: {
                                    if (!input.b(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (m e) {
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new m(
                                            e.getMessage()).a(this));
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazily create the parser with double-checked locking.
                    if (PARSER == null) {
                        synchronized (Event.class) {
                            if (PARSER == null) {
                                PARSER = new k.b_2<Event>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static volatile t<Event> PARSER;
        private static final Event DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Event();
            DEFAULT_INSTANCE.n();
        }

        /**
         * Changed only in VISIT with visitor k.h.a, by ORing in other.bitField.
         */
        private int bitField;

        /**
         * Field 1; 0 doubles as unset.
         */
        private int kind;

        /**
         * Repeated field 2, starting from q().
         */
        private l.b_2<KeyValue> attributes = q();

        private Event() {
        }

        private void setKind(int value) {
            kind = value;
        }


        /**
         * Only public route to an EventBuilder, whose constructor is private.
         */
        public static EventBuilder newBuilder() {
            return DEFAULT_INSTANCE.p();
        }

        /**
         * Used by TrackPayload's parse path for each field-1 entry.
         */
        public static t<Event> parser() {
            return DEFAULT_INSTANCE.k();
        }

        /**
         * Same swap as ensureEventsIsMutable, applied to attributes.
         */
        private void ensureAttributesIsMutable() {
            if (!attributes.a()) {
                attributes = k.a(attributes);
            }
        }

        /**
         * Reached only from EventBuilder.addAllAttributes; the list check runs before
         * com.tds.b.a_2.a receives the list.
         */
        private void addAllAttributes(
                Iterable<? extends KeyValue> values) {
            ensureAttributesIsMutable();
            com.tds.b.a_2.a(values, attributes);
        }

        /**
         * Cached in c_3 like the others; for kind 5 and no attributes, only the term
         * com.tds.b.g.b(1, 5) is counted.
         */
        @Override
        public int a() {
            int size = c_3;
            if (size != -1) return size;

            size = 0;
            if (kind != 0) {
                size += com.tds.b.g.b(1, kind);
            }
            for (int i = 0; i < attributes.size(); i++) {
                size += com.tds.b.g
                        .b(2, attributes.get(i));
            }
            c_3 = size;
            return size;
        }

        /**
         * Mirrors a(): kind only when non-zero, then each attribute under field 2.
         */
        @Override
        public void a(com.tds.b.g output)
                throws com.tds.b.g.b_2 {
            if (kind != 0) {
                output.a(1, kind);
            }
            for (int i = 0; i < attributes.size(); i++) {
                output.a(2, attributes.get(i));
            }
        }
    }

    public interface EventOrBuilder extends r {
    }

    /**
     * Key/value string pair used as an Event attribute (Event field 2); same layout as Tag, but
     * with setters on its builder.
     */
    public static final class KeyValue extends k<KeyValue, KeyValue.KeyValueBuilder>
            implements KeyValueOrBuilder {
        private KeyValue() {
        }

        public static final class KeyValueBuilder
                extends k.a_2<KeyValue, KeyValueBuilder>
                implements KeyValueOrBuilder {
            private KeyValueBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * A null key throws NullPointerException from setKey, after b() has already run.
             */
            public com.tds.common.tracker.entities.TrackMessageProto.KeyValue.KeyValueBuilder setKey(
                    String value) {
                b();
                this.a.setKey(value);
                return this;
            }

            /**
             * A null value throws NullPointerException from setValue, after b() has already run.
             */
            public KeyValueBuilder setValue(
                    String value) {
                b();
                this.a.setValue(value);
                return this;
            }
        }

        @Override
        protected final Object a(
                k.i method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new KeyValue();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Only strings, so nothing to call b() on.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new KeyValueBuilder();
                }
                // An empty key or value counts as absent when merging.
                case VISIT: {
                    k.j visitor = (k.j) arg0;
                    KeyValue other = (KeyValue) arg1;
                    key = visitor.a(!key.isEmpty(), key,
                            !other.key.isEmpty(), other.key);
                    value = visitor.a(!value.isEmpty(), value,
                            !other.value.isEmpty(), other.value);
                    if (visitor == k.h.a) {
                    }
                    return this;
                }
                // Tag 10 reads key, tag 18 reads value, and a later occurrence overwrites an
                // earlier one; after the loop control falls through to return DEFAULT_INSTANCE.
                case MERGE_FROM_STREAM: {
                    com.tds.b.f input = (com.tds.b.f) arg0;
                    com.tds.b.i extensionRegistry = (com.tds.b.i) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag = (field number << 3) | wire type, 0 marks the end
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.c();

                                    key = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.c();

                                    value = s;
                                    break;
                                }
                                default: {
                                    if (!input.b(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (m e) {
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new m(
                                            e.getMessage()).a(this));
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazily create the parser with double-checked locking.
                    if (PARSER == null) {
                        synchronized (KeyValue.class) {
                            if (PARSER == null) {
                                PARSER = new k.b_2<KeyValue>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static volatile t<KeyValue> PARSER;
        private static final KeyValue DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new KeyValue();
            DEFAULT_INSTANCE.n();
        }

        /**
         * Field 1; empty means unset.
         */
        private String key = "";

        public String getKey() {
            return key;
        }

        private String value = "";

        public String getValue() {
            return value;
        }


        /**
         * Rejects null with NullPointerException, leaving key unchanged; the parameter named value
         * sets key.
         */
        private void setKey(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            key = value;
        }

        /**
         * this.value is needed because the parameter shadows the field of the same name.
         */
        private void setValue(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            this.value = value;
        }


        /**
         * Only public route to a KeyValueBuilder; calls chain, as in
         * newBuilder().setKey("a").setValue("b"), since each setter returns the builder.
         */
        public static KeyValueBuilder newBuilder() {
            return DEFAULT_INSTANCE.p();
        }

        public static t<KeyValue> parser() {
            return DEFAULT_INSTANCE.k();
        }

        /**
         * With key "a" and value "", only the field-1 term is counted and the value adds nothing.
         */
        @Override
        public int a() {
            int size = c_3;
            if (size != -1) return size;

            size = 0;
            if (!key.isEmpty()) {
                size += com.tds.b.g.b(1, getKey());
            }
            if (!value.isEmpty()) {
                size += com.tds.b.g.b(2, getValue());
            }
            c_3 = size;
            return size;
        }

        @Override
        public void a(com.tds.b.g output)
                throws com.tds.b.g.b_2 {
            if (!key.isEmpty()) {
                output.a(1, getKey());
            }
            if (!value.isEmpty()) {
                output.a(2, getValue());
            }
        }
    }

    public interface KeyValueOrBuilder extends r {
    }
}
