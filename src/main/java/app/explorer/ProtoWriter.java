/*
 * Writes values in the protobuf wire format to a swappable output stream. Each field is a varint
 * key, the field number shifted left 3 bits OR'd with the wire type, followed by the payload.
 * Field numbers come from the ChainStep stored as the field's ChainedClass property. encodeValue
 * dispatches on the value's type: strings, bytes and nested messages are sent length-delimited,
 * doubles and floats as little-endian fixed width, and integers, booleans and enums as varints.
 * Nested messages go through encodeNested, which encodes twice: once to measure, then for real.
 */
package app.explorer;

import app.common.ClassChainRegistry;
import app.encoding.BaseEncoder;
import app.encoding.EncodeTarget;
import app.encoding.EncodingFailure;
import app.encoding.FieldSpec;
import app.encoding.MessageEncoder;
import app.encoding.ScalarEncoder;
import app.encodingsupport.CountingOutputStream;
import app.encodingsupport.EncoderContext;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class ProtoWriter implements EncodeTarget {
   public static final Charset utf8 = Charset.forName("UTF-8");
   public static final FieldSpec KEY_DESCRIPTOR;
   public static final FieldSpec VALUE_DESCRIPTOR;
   public static final EncoderConfig DEFAULT_CONFIG;
   /**
    * A single context is shared by every scalar value encoder this writer calls, so encodeValue
    * resets its fields before each use.
    */
   public final EncoderContext valueContext;
   /**
    * Not final because encodeNested points it at a byte counter during the measuring pass.
    */
   public OutputStream out;
   public final HashMap objectEncoders;
   public final HashMap valueEncoders;
   public final EncoderConfig fallbackEncoder;

   public ProtoWriter(ByteArrayOutputStream out, HashMap objectEncoders, HashMap valueEncoders, EncoderConfig fallbackEncoder) {
      this.valueContext = new EncoderContext(this, 1);
      this.out = out;
      this.objectEncoders = objectEncoders;
      this.valueEncoders = valueEncoders;
      this.fallbackEncoder = fallbackEncoder;
   }

   @Override
   public final EncodeTarget add(FieldSpec field, long value) throws IOException {
      // Zero is omitted entirely, so a reader sees the field as absent and uses its default.
      if (value != 0L) {
         ChainedClass config = (ChainedClass)field.findProperty(ChainedClass.class);
         if (config == null) {
            throw new EncodingFailure("Field has no @Protobuf config");
         }

         // A ChainedClass property that is not a ChainStep fails this cast with
         // ClassCastException.
         ChainStep protoField = (ChainStep)config;
         // Wire type 0 (varint) leaves the low 3 bits clear: field 4 gives key 4 << 3 = 32.
         this.writeVarint32(protoField.tag << 3);
         this.writeVarint64(value);
      }

      return this;
   }

   @Override
   public final EncodeTarget add(FieldSpec field, Object value) throws IOException {
      // Passing true drops default values for singular fields: zero, empty strings, empty byte
      // arrays and zero-length nested messages.
      this.encodeValue(field, value, true);
      return this;
   }

   public static int getFieldNumber(FieldSpec field) {
      // Throws EncodingFailure when the field has no ChainedClass property, so every field that is
      // actually written must carry one.
      ChainedClass config = (ChainedClass)field.findProperty(ChainedClass.class);
      if (config == null) {
         throw new EncodingFailure("Field has no @Protobuf config");
      } else {
         return ((ChainStep)config).tag;
      }
   }

   public final void encodeValue(FieldSpec field, Object value, boolean skipDefault) throws IOException {
      // A null value writes nothing, the same as an unset field.
      if (value != null) {
         if (value instanceof CharSequence) {
            CharSequence cs = (CharSequence)value;
            boolean empty = cs.length() == 0;
            if (!skipDefault || !empty) {
               // Wire type 2 is length-delimited. Field 3 gives key 3 << 3 | 2 = 26, followed by
               // the UTF-8 byte count and then the bytes. The count is of encoded bytes, not
               // cs.length(), so non-ASCII text has a larger count.
               this.writeVarint32(getFieldNumber(field) << 3 | 2);
               byte[] bytes = cs.toString().getBytes(utf8);
               this.writeVarint32(bytes.length);
               this.out.write(bytes);
            }

         } else if (value instanceof Collection) {
            Iterator items = ((Collection)value).iterator();

            while(items.hasNext()) {
               Object o = items.next();
               // Elements are written with skipDefault false, so zero and empty elements still
               // appear and the element count is kept. Each element repeats the same key.
               this.encodeValue(field, o, false);
            }

         } else if (value instanceof Map) {
            Iterator entries = ((Map)value).entrySet().iterator();

            while(entries.hasNext()) {
               Entry entry = (Entry)entries.next();
               // Each entry becomes its own nested message through the map-entry encoder, and it
               // is written even when empty.
               this.encodeNested(DEFAULT_CONFIG, field, entry, false);
            }

         } else {
            double d;
            boolean empty;
            if (value instanceof Double) {
               d = (Double)value;
               empty = d == 0.0D;
               if (!skipDefault || !empty) {
                  // Wire type 1 carries 8 little-endian bytes; the float branch below uses wire
                  // type 5 with 4 bytes.
                  this.writeVarint32(getFieldNumber(field) << 3 | 1);
                  this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
               }

            } else if (value instanceof Float) {
               float f = (Float)value;
               empty = f == 0.0F;
               if (!skipDefault || !empty) {
                  this.writeVarint32(getFieldNumber(field) << 3 | 5);
                  this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(f).array());
               }

            } else if (value instanceof Number) {
               // Any other Number, such as Integer, Long, Short or Byte, widens to long and is
               // written as a wire type 0 varint. Negative values are sign-extended, so -1 takes
               // 10 bytes here.
               long l = ((Number)value).longValue();
               empty = l == 0L;
               if (!skipDefault || !empty) {
                  ChainedClass config = (ChainedClass)field.findProperty(ChainedClass.class);
                  if (config == null) {
                     throw new EncodingFailure("Field has no @Protobuf config");
                  }

                  ChainStep protoField = (ChainStep)config;
                  this.writeVarint32(protoField.tag << 3);
                  this.writeVarint64(l);
               }

            } else {
               if (value instanceof Boolean) {
                  int bool = (Boolean)value ? 1 : 0;
                  // true becomes 1 and false becomes 0, so false is dropped whenever skipDefault
                  // is set.
                  this.encodeInt(field, bool, skipDefault);
               } else if (value instanceof byte[]) {
                  byte[] bytes2 = (byte[])value;
                  boolean empty2 = bytes2.length == 0;
                  if (!skipDefault || !empty2) {
                     this.writeVarint32(getFieldNumber(field) << 3 | 2);
                     this.writeVarint32(bytes2.length);
                     this.out.write(bytes2);
                  }

               } else {
                  Class objectClass = value.getClass();
                  // The lookup is by exact runtime class, so a subclass of a registered type falls
                  // through to the later branches.
                  MessageEncoder encoder = (MessageEncoder)this.objectEncoders.get(objectClass);
                  if (encoder != null) {
                     this.encodeNested(encoder, field, value, skipDefault);
                  } else {
                     Class valueClass = value.getClass();
                     BaseEncoder valueEncoder = (ScalarEncoder)this.valueEncoders.get(valueClass);
                     if (valueEncoder != null) {
                        EncoderContext ctx = this.valueContext;
                        // Reset on every call because this context object is reused for each
                        // scalar value the writer encodes.
                        ctx.encoded = false;
                        ctx.field = field;
                        ctx.skipDefault = skipDefault;
                        valueEncoder.encode(value, ctx);
                     } else if (value instanceof NumberedEnum) {
                        NumberedEnum protoEnum = (NumberedEnum)value;
                        // Enums pass true for skipDefault whatever the caller passed, so number 0
                        // or ordinal 0 is omitted even inside a collection.
                        this.encodeInt(field, protoEnum.getNumber(), true);
                     } else if (value instanceof Enum) {
                        Enum enumVal = (Enum)value;
                        // Plain enums are written by ordinal, so reordering the constants changes
                        // the encoded value.
                        this.encodeInt(field, enumVal.ordinal(), true);
                     } else {
                        // Anything not matched above is treated as a nested message and handed to
                        // the configured fallback encoder.
                        this.encodeNested(this.fallbackEncoder, field, value, skipDefault);
                     }
                  }

               }
            }
         }
      }
   }

   public final void encodeInt(FieldSpec field, int value, boolean skipDefault) throws IOException {
      if (!skipDefault || value != 0) {
         ChainedClass config = (ChainedClass)field.findProperty(ChainedClass.class);
         if (config == null) {
            throw new EncodingFailure("Field has no @Protobuf config");
         } else {
            ChainStep protoField = (ChainStep)config;
            this.writeVarint32(protoField.tag << 3);
            // writeVarint32 shifts the int without sign extension, so -1 is written as 5 bytes
            // here, not the 10 bytes the Number branch produces.
            this.writeVarint32(value);
         }
      }
   }

   public final void encodeNested(MessageEncoder encoder, FieldSpec field, Object value, boolean skipDefault) throws IOException {
      CountingOutputStream counter = new CountingOutputStream(1);

      long size;
      try {
         counter.count = 0L;
         // First pass only measures the encoded length.
         OutputStream originalOut = this.out;
         // The swap must be undone in finally; otherwise a failing encoder would leave every later
         // write going to the counter.
         this.out = counter;

         try {
            // Nested messages inside this one run their own two passes, so a message nested n
            // levels deep is encoded 2^n times.
            encoder.encode(value, this);
         } finally {
            this.out = originalOut;
         }

         size = counter.count;
      } catch (Throwable failure) {
         try {
            counter.close();
         } catch (Throwable closeFailure) {
            failure.addSuppressed(closeFailure);
         }

         throw failure;
      }

      counter.close();
      // An empty nested message is dropped only when skipDefault is set. Map entries and
      // collection elements pass false, so they are always written.
      if (!skipDefault || size != 0L) {
         this.writeVarint32(getFieldNumber(field) << 3 | 2);
         this.writeVarint64(size);
         // The second pass must produce exactly size bytes, so the encoder has to give the same
         // output on both runs.
         encoder.encode(value, this);
      }

   }

   /**
    * Sends 7 bits per byte, lowest group first, with the high bit set while more bytes follow: 300
    * becomes 0xAC then 0x02. The mask -128 tests whether any bits remain above the low 7.
    */
   public final void writeVarint32(int value) throws IOException {
      while((value & -128) != 0L) {
         this.out.write(value & 127 | 128);
         // The unsigned shift lets the loop end for negative values too, after 5 bytes.
         value >>>= 7;
      }

      this.out.write(value & 127);
   }

   public final void writeVarint64(long value) throws IOException {
      // Same scheme over 64 bits, so a negative long always needs 10 bytes.
      while((-128L & value) != 0L) {
         this.out.write((int)value & 127 | 128);
         value >>>= 7;
      }

      this.out.write((int)value & 127);
   }

   static {
      // Map entries use field 1 for the key and field 2 for the value, matching the protobuf
      // map-entry layout used by the map branch of encodeValue.
      HashMap keyProperties = ClassChainRegistry.mapOf(ChainedClass.class, new ChainStep(1));
      KEY_DESCRIPTOR = new FieldSpec("key", ClassChainRegistry.unmodifiable(keyProperties));
      HashMap valueProperties = ClassChainRegistry.mapOf(ChainedClass.class, new ChainStep(2));
      VALUE_DESCRIPTOR = new FieldSpec("value", ClassChainRegistry.unmodifiable(valueProperties));
      DEFAULT_CONFIG = EncoderConfig.MAP_ENTRY_ENCODER;
   }
}
