/*
 * Parses an audio configuration from a bit reader into a sample rate, a channel count and a codecs
 * string. It also packs an object type, frequency index and channel config into two bytes. Parsing
 * optionally re-reads the rate and type for types 5 and 29, and with validate set it rejects
 * unlisted types before reading further fields.
 */
package com.applovin.exoplayer2.b;

import com.applovin.exoplayer2.ai;

public final class a_2 {
    /**
     * Maps channel config to channel count, so index 7 gives 8 and index 11 gives 7; a -1 entry
     * makes the parse throw.
     */
    private static final int[] b = {-1, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
    /**
     * Sample rates by frequency index, so index 3 yields 48000; b() reads an explicit rate instead
     * for index 15.
     */
    private static final int[] a = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    private static int a(com.applovin.exoplayer2.l.x_2 bitReader) {
        int audioObjectType = bitReader.c(5);
        // The value 31 escapes to an extended form: if c(6) then gives 3, the type is 3 + 32 = 35.
        return audioObjectType == 31 ? bitReader.c(6) + 32 : audioObjectType;
    }

    public static a_3 a(com.applovin.exoplayer2.l.x_2 bitReader, boolean validate) throws ai {
        int sampleRate;
        int channelConfig;
        int audioObjectType = a(bitReader);
        int samplingRate = b(bitReader);
        int initialChannelConfig = bitReader.c(4);
        // Built from the first object type, so a re-read type below does not change the codecs
        // string.
        String codecs = codec.CodecSpecifics.buildCodecs("", audioObjectType);
        if (audioObjectType != 5 && audioObjectType != 29) {
            sampleRate = samplingRate;
            channelConfig = initialChannelConfig;
        } else {
            // For types 5 and 29 a second rate and object type follow, and the second type drives
            // validation and the channel-config choice.
            sampleRate = b(bitReader);
            audioObjectType = a(bitReader);
            channelConfig = audioObjectType == 22 ? bitReader.c(4) : initialChannelConfig;
        }
        if (validate) {
            if (audioObjectType != 1 && audioObjectType != 2 && audioObjectType != 3 && audioObjectType != 4 && audioObjectType != 6 && audioObjectType != 7 && audioObjectType != 17) {
                switch (audioObjectType) {
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        break;
                    default:
                        throw ai.a("Unsupported audio object type: " + audioObjectType);
                }
            }
            a(bitReader, audioObjectType, channelConfig);
            switch (audioObjectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    int epConfig = bitReader.c(2);
                    if (epConfig == 2 || epConfig == 3) {
                        throw ai.a("Unsupported epConfig: " + epConfig);
                    }
                    break;
            }
        }
        // The index must be 0 to 15. With validate off, a config of 0 maps to -1 and throws below;
        // with validate on, it throws earlier as UnsupportedOperationException.
        int channelCount = b[channelConfig];
        if (channelCount != -1) {
            return new a_3(sampleRate, channelCount, codecs);
        }
        throw ai.b(null, null);
    }

    public static a_3 a(byte[] config) throws ai {
        // Parses without validation, so unlisted object types pass and only the rate and channel
        // lookups can reject the input.
        return a(new com.applovin.exoplayer2.l.x_2(config), false);
    }

    private static void a(com.applovin.exoplayer2.l.x_2 bitReader, int audioObjectType, int channelConfig) {
        boolean frameLengthFlag = bitReader.e();
        if (frameLengthFlag) {
            com.applovin.exoplayer2.l.q_2.c("", "Unexpected frameLengthFlag = 1");
        }
        if (bitReader.e()) {
            bitReader.b(14);
        }
        boolean extensionFlag = bitReader.e();
        if (channelConfig == 0) {
            throw new UnsupportedOperationException();
        }
        if (audioObjectType == 6 || audioObjectType == 20) {
            bitReader.b(3);
        }
        if (extensionFlag) {
            if (audioObjectType == 22) {
                bitReader.b(16);
            }
            if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                bitReader.b(3);
            }
            bitReader.b(1);
        }
    }

    public static final class a_3 {
        public final int b;
        public final String c;
        public final int a;

        private a_3(int sampleRate, int channelCount, String codecs) {
            this.a = sampleRate;
            this.b = channelCount;
            this.c = codecs;
        }
    }

    private static int b(com.applovin.exoplayer2.l.x_2 bitReader) throws ai {
        int frequencyIndex = bitReader.c(4);
        // With 15 the rate comes directly from c(24); 13 and 14 have no table entry and throw.
        if (frequencyIndex == 15) {
            return bitReader.c(24);
        }
        if (frequencyIndex < 13) {
            return a[frequencyIndex];
        }
        throw ai.b(null, null);
    }

    public static byte[] a(int objectType, int frequencyIndex, int channelConfig) {
        // Puts objectType in the top five bits of byte one and frequencyIndex across its low three
        // bits and the top bit of byte two. channelConfig goes in bits 3 to 6 of byte two, so 2,
        // 4, 2 gives bytes 18 and 16.
        return new byte[]{(byte) (((objectType << 3) & 248) | ((frequencyIndex >> 1) & 7)), (byte) (((frequencyIndex << 7) & 128) | ((channelConfig << 3) & 120))};
    }
}
