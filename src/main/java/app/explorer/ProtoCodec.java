/*
 * Holds the encoder tables and a default config, and turns a Message into bytes. It runs the
 * encoder registered for the Message class against a fresh ProtoWriter over an in-memory stream.
 * The writer receives these same map objects, so registrations made through registerEncoder are
 * seen by later encode calls.
 */
package app.explorer;

import app.encoding.BaseEncoder;
import app.encoding.EncodingFailure;
import app.encoding.MessageEncoder;
import app.message.Message;
import app.encodingconfig.ConfigBuilder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class ProtoCodec implements ConfigBuilder {
   public final HashMap encoders;
   public final HashMap valueEncoders;
   public final EncoderConfig config;

   public ProtoCodec(HashMap encoders, HashMap valueEncoders, EncoderConfig config) {
      this.encoders = encoders;
      this.valueEncoders = valueEncoders;
      this.config = config;
   }

   public ProtoCodec() {
      this(new HashMap(), new HashMap(), EncoderConfig.DEFAULT_ENCODER);
   }

   public byte[] encode(Message value) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         ProtoWriter writer = new ProtoWriter(stream, this.encoders, this.valueEncoders, this.config);
         // The lookup uses Message.class itself, not the runtime class of value, so an entry
         // registered for a subclass is not consulted here.
         BaseEncoder encoder = (MessageEncoder)this.encoders.get(Message.class);
         if (encoder == null) {
            throw new EncodingFailure("No encoder for ".concat(String.valueOf(Message.class)));
         }

         encoder.encode(value, writer);
      } catch (IOException ignored) {
         // failures leave whatever was written so far
      }

      return stream.toByteArray();
   }

   @Override
   public ConfigBuilder registerEncoder(Class clazz, MessageEncoder encoder) {
      this.encoders.put(clazz, encoder);
      // Dropping any value encoder for the same class leaves one encoder per class across the two
      // tables after registration.
      this.valueEncoders.remove(clazz);
      return this;
   }
}
