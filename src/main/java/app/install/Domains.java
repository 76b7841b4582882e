package app.install;

public abstract class Domains {


    /**
     * SDK使用的域名。
     */
    public static final String[] defaultDomains = {"openinstall.io", "openlink.cc"};
}
