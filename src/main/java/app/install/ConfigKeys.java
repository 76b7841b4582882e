package app.install;

// 运行时解码的常量
public abstract class ConfigKeys {

    public static final String constant01 = StringCodec.decodeFirst("");
    public static final String constant02 = StringCodec.decodeFirst("");
    public static final String constant03 = StringCodec.decodeFirst("");
    public static final String constant04 = StringCodec.decodeFirst("");
    public static final String constant05 = StringCodec.decodeFirst("");

    public static final String constant06 = StringCodec.decodeFirst("");
    public static final String constant07 = StringCodec.decodeFirst("");
    public static final String constant08 = StringCodec.decodeFirst("");
    public static final String constant09 = StringCodec.decodeFirst("");

    public static final String constant10 = StringCodec.decodeFirst("");
    public static final String constant11 = StringCodec.decodeFirst("");
    public static final String constant12 = StringCodec.decodeFirst("");
    public static final String constant13 = StringCodec.decodeFirst("");

    public static final String constant14 = StringCodec.decodeFirst("");
    public static final String constant15 = StringCodec.decodeFirst("");
    public static final String constant16 = StringCodec.decodeFirst("");
    public static final String constant17 = StringCodec.decodeFirst("");
    public static final String constant18 = StringCodec.decodeFirst("");
    public static final String constant19 = StringCodec.decodeFirst("");
}
