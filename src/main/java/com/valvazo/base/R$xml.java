/*
 * Maps six XML resource names to ids of type 0x16. Entries 0x0002 to 0x0004 and 0x0008 have no
 * field here.
 */
package com.valvazo.base;

public final class R$xml {

    public static int appsflyer_backup_rules = 0x7f160000;


    public static int appsflyer_data_extraction_rules = 0x7f160001;

    public static int image_share_filepaths = 0x7f160005;

    public static int network_security_config = 0x7f160006;

    public static int provider_paths = 0x7f160007;

    public static int util_code_provider_paths = 0x7f160009;

    private R$xml() {
    }
}
