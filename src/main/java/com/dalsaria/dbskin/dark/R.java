package com.dalsaria.dbskin.dark;

public final class R {
    public static final class color {
        public static final int b_30_primary = 0x7f06001e;

        public static final int b_30_text_white = 0x7f06001f;

        public static final int base_select_m_30_seconday_primaryvariant = 0x7f060026;

        public static final int base_select_s_24_secondary_primaryvariant = 0x7f060027;

        public static final int base_select_s_24_secondary_white = 0x7f060028;

        public static final int base_select_t_30_primary_primaryvariant = 0x7f060029;

        public static final int base_select_t_30_primary_white = 0x7f06002a;

        public static final int base_select_t_30_primary_white_primaryvariant = 0x7f06002b;

        public static final int base_select_t_30_secondary_primaryvariant = 0x7f06002c;

        public static final int c_24_primary = 0x7f06005e;

        public static final int c_24_white = 0x7f06005f;

        public static final int color_000000_a00 = 0x7f060076;

        public static final int color_000000_a03 = 0x7f060077;

        public static final int color_000000_a10 = 0x7f060078;

        public static final int color_000000_a100 = 0x7f060079;

        public static final int color_000000_a20 = 0x7f06007a;

        public static final int color_000000_a30 = 0x7f06007b;

        public static final int color_000000_a38 = 0x7f06007c;

        public static final int color_000000_a40 = 0x7f06007d;

        public static final int color_000000_a50 = 0x7f06007e;

        public static final int color_000000_a54 = 0x7f06007f;

        public static final int color_000000_a60 = 0x7f060080;

        public static final int color_000000_a70 = 0x7f060081;

        public static final int color_000000_a80 = 0x7f060082;

        public static final int color_000000_a87 = 0x7f060083;

        public static final int color_000000_a90 = 0x7f060084;

        public static final int color_000000_f5 = 0x7f060085;

        public static final int color_006CAC_a00 = 0x7f060086;

        public static final int color_006CAC_a10 = 0x7f060087;

        public static final int color_006CAC_a100 = 0x7f060088;

        public static final int color_006CAC_a38 = 0x7f060089;

        public static final int color_006CAC_a40 = 0x7f06008a;

        public static final int color_006CAC_a50 = 0x7f06008b;

        public static final int color_006CAC_a54 = 0x7f06008c;

        public static final int color_006CAC_a60 = 0x7f06008d;

        public static final int color_006CAC_a70 = 0x7f06008e;

        public static final int color_006CAC_a80 = 0x7f06008f;

        public static final int color_006CAC_a87 = 0x7f060090;

        public static final int color_006CAC_a90 = 0x7f060091;

        public static final int color_007CC5_a00 = 0x7f060092;

        public static final int color_007CC5_a10 = 0x7f060093;

        public static final int color_007CC5_a100 = 0x7f060094;

        public static final int color_007CC5_a38 = 0x7f060095;

        public static final int color_007CC5_a40 = 0x7f060096;

        public static final int color_007CC5_a50 = 0x7f060097;

        public static final int color_007CC5_a54 = 0x7f060098;

        public static final int color_007CC5_a60 = 0x7f060099;

        public static final int color_007CC5_a70 = 0x7f06009a;

        public static final int color_007CC5_a80 = 0x7f06009b;

        public static final int color_007CC5_a87 = 0x7f06009c;

        public static final int color_007CC5_a90 = 0x7f06009d;

        public static final int color_00B6EA_a00 = 0x7f06009e;

        public static final int color_00B6EA_a10 = 0x7f06009f;

        public static final int color_00B6EA_a100 = 0x7f0600a0;

        public static final int color_00B6EA_a20 = 0x7f0600a1;

        public static final int color_00B6EA_a30 = 0x7f0600a2;

        public static final int color_00B6EA_a38 = 0x7f0600a3;

        public static final int color_00B6EA_a40 = 0x7f0600a4;

        public static final int color_00B6EA_a50 = 0x7f0600a5;

        public static final int color_00B6EA_a54 = 0x7f0600a6;

        public static final int color_00B6EA_a60 = 0x7f0600a7;

        public static final int color_00B6EA_a70 = 0x7f0600a8;

        public static final int color_00B6EA_a80 = 0x7f0600a9;

        public static final int color_00B6EA_a87 = 0x7f0600aa;

        public static final int color_00B6EA_a90 = 0x7f0600ab;

        public static final int color_00C3FF_a00 = 0x7f0600ac;

        public static final int color_00C3FF_a10 = 0x7f0600ad;

        public static final int color_00C3FF_a100 = 0x7f0600ae;

        public static final int color_00C3FF_a38 = 0x7f0600af;

        public static final int color_00C3FF_a40 = 0x7f0600b0;

        public static final int color_00C3FF_a50 = 0x7f0600b1;

        public static final int color_00C3FF_a54 = 0x7f0600b2;

        public static final int color_00C3FF_a60 = 0x7f0600b3;

        public static final int color_00C3FF_a70 = 0x7f0600b4;

        public static final int color_00C3FF_a80 = 0x7f0600b5;

        public static final int color_00C3FF_a87 = 0x7f0600b6;

        public static final int color_00C3FF_a90 = 0x7f0600b7;

        public static final int color_02B5F6_a00 = 0x7f0600b8;

        public static final int color_02B5F6_a10 = 0x7f0600b9;

        public static final int color_02B5F6_a100 = 0x7f0600ba;

        public static final int color_02B5F6_a38 = 0x7f0600bb;

        public static final int color_02B5F6_a40 = 0x7f0600bc;

        public static final int color_02B5F6_a50 = 0x7f0600bd;

        public static final int color_02B5F6_a54 = 0x7f0600be;

        public static final int color_02B5F6_a60 = 0x7f0600bf;

        public static final int color_02B5F6_a70 = 0x7f0600c0;

        public static final int color_02B5F6_a80 = 0x7f0600c1;

        public static final int color_02B5F6_a87 = 0x7f0600c2;

        public static final int color_02B5F6_a90 = 0x7f0600c3;

        public static final int color_0f0f0f_a70 = 0x7f0600c4;

        public static final int color_108CD5_a00 = 0x7f0600c5;

        public static final int color_108CD5_a10 = 0x7f0600c6;

        public static final int color_108CD5_a100 = 0x7f0600c7;

        public static final int color_108CD5_a38 = 0x7f0600c8;

        public static final int color_108CD5_a40 = 0x7f0600c9;

        public static final int color_108CD5_a50 = 0x7f0600ca;

        public static final int color_108CD5_a54 = 0x7f0600cb;

        public static final int color_108CD5_a60 = 0x7f0600cc;

        public static final int color_108CD5_a70 = 0x7f0600cd;

        public static final int color_108CD5_a80 = 0x7f0600ce;

        public static final int color_108CD5_a87 = 0x7f0600cf;

        public static final int color_108CD5_a90 = 0x7f0600d0;

        public static final int color_12192C_a00 = 0x7f0600d1;

        public static final int color_12192C_a10 = 0x7f0600d2;

        public static final int color_12192C_a100 = 0x7f0600d3;

        public static final int color_12192C_a20 = 0x7f0600d4;

        public static final int color_12192C_a30 = 0x7f0600d5;

        public static final int color_12192C_a38 = 0x7f0600d6;

        public static final int color_12192C_a40 = 0x7f0600d7;

        public static final int color_12192C_a50 = 0x7f0600d8;

        public static final int color_12192C_a54 = 0x7f0600d9;

        public static final int color_12192C_a60 = 0x7f0600da;

        public static final int color_12192C_a70 = 0x7f0600db;

        public static final int color_12192C_a80 = 0x7f0600dc;

        public static final int color_12192C_a87 = 0x7f0600dd;

        public static final int color_12192C_a90 = 0x7f0600de;

        public static final int color_142433_a00 = 0x7f0600df;

        public static final int color_142433_a10 = 0x7f0600e0;

        public static final int color_142433_a100 = 0x7f0600e1;

        public static final int color_142433_a30 = 0x7f0600e2;

        public static final int color_142433_a38 = 0x7f0600e3;

        public static final int color_142433_a40 = 0x7f0600e4;

        public static final int color_142433_a50 = 0x7f0600e5;

        public static final int color_142433_a54 = 0x7f0600e6;

        public static final int color_142433_a60 = 0x7f0600e7;

        public static final int color_142433_a70 = 0x7f0600e8;

        public static final int color_142433_a80 = 0x7f0600e9;

        public static final int color_142433_a87 = 0x7f0600ea;

        public static final int color_142433_a90 = 0x7f0600eb;

        public static final int color_151820_a00 = 0x7f0600ec;

        public static final int color_151820_a10 = 0x7f0600ed;

        public static final int color_151820_a100 = 0x7f0600ee;

        public static final int color_151820_a20 = 0x7f0600ef;

        public static final int color_151820_a30 = 0x7f0600f0;

        public static final int color_151820_a38 = 0x7f0600f1;

        public static final int color_151820_a40 = 0x7f0600f2;

        public static final int color_151820_a50 = 0x7f0600f3;

        public static final int color_151820_a54 = 0x7f0600f4;

        public static final int color_151820_a60 = 0x7f0600f5;

        public static final int color_151820_a70 = 0x7f0600f6;

        public static final int color_151820_a80 = 0x7f0600f7;

        public static final int color_151820_a87 = 0x7f0600f8;

        public static final int color_151820_a90 = 0x7f0600f9;

        public static final int color_151820_a95 = 0x7f0600fa;

        public static final int color_151820_a96 = 0x7f0600fb;

        public static final int color_171E31_a00 = 0x7f0600fc;

        public static final int color_171E31_a10 = 0x7f0600fd;

        public static final int color_171E31_a100 = 0x7f0600fe;

        public static final int color_171E31_a20 = 0x7f0600ff;

        public static final int color_171E31_a30 = 0x7f060100;

        public static final int color_171E31_a38 = 0x7f060101;

        public static final int color_171E31_a40 = 0x7f060102;

        public static final int color_171E31_a50 = 0x7f060103;

        public static final int color_171E31_a54 = 0x7f060104;

        public static final int color_171E31_a60 = 0x7f060105;

        public static final int color_171E31_a70 = 0x7f060106;

        public static final int color_171E31_a80 = 0x7f060107;

        public static final int color_171E31_a87 = 0x7f060108;

        public static final int color_171E31_a90 = 0x7f060109;

        public static final int color_192533_a00 = 0x7f06010a;

        public static final int color_192533_a10 = 0x7f06010b;

        public static final int color_192533_a100 = 0x7f06010c;

        public static final int color_192533_a30 = 0x7f06010d;

        public static final int color_192533_a38 = 0x7f06010e;

        public static final int color_192533_a40 = 0x7f06010f;

        public static final int color_192533_a50 = 0x7f060110;

        public static final int color_192533_a54 = 0x7f060111;

        public static final int color_192533_a60 = 0x7f060112;

        public static final int color_192533_a70 = 0x7f060113;

        public static final int color_192533_a80 = 0x7f060114;

        public static final int color_192533_a87 = 0x7f060115;

        public static final int color_192533_a90 = 0x7f060116;

        public static final int color_1CC2C1_a00 = 0x7f060117;

        public static final int color_1CC2C1_a10 = 0x7f060118;

        public static final int color_1CC2C1_a100 = 0x7f060119;

        public static final int color_1CC2C1_a38 = 0x7f06011a;

        public static final int color_1CC2C1_a40 = 0x7f06011b;

        public static final int color_1CC2C1_a50 = 0x7f06011c;

        public static final int color_1CC2C1_a54 = 0x7f06011d;

        public static final int color_1CC2C1_a60 = 0x7f06011e;

        public static final int color_1CC2C1_a70 = 0x7f06011f;

        public static final int color_1CC2C1_a80 = 0x7f060120;

        public static final int color_1CC2C1_a87 = 0x7f060121;

        public static final int color_1CC2C1_a90 = 0x7f060122;

        public static final int color_1DE9B6_a00 = 0x7f060123;

        public static final int color_1DE9B6_a10 = 0x7f060124;

        public static final int color_1DE9B6_a100 = 0x7f060125;

        public static final int color_1DE9B6_a20 = 0x7f060126;

        public static final int color_1DE9B6_a30 = 0x7f060127;

        public static final int color_1DE9B6_a38 = 0x7f060128;

        public static final int color_1DE9B6_a40 = 0x7f060129;

        public static final int color_1DE9B6_a50 = 0x7f06012a;

        public static final int color_1DE9B6_a54 = 0x7f06012b;

        public static final int color_1DE9B6_a60 = 0x7f06012c;

        public static final int color_1DE9B6_a70 = 0x7f06012d;

        public static final int color_1DE9B6_a80 = 0x7f06012e;

        public static final int color_1DE9B6_a87 = 0x7f06012f;

        public static final int color_1DE9B6_a90 = 0x7f060130;

        public static final int color_1f1f1f_a20 = 0x7f060131;

        public static final int color_2097DD_a00 = 0x7f060132;

        public static final int color_2097DD_a10 = 0x7f060133;

        public static final int color_2097DD_a100 = 0x7f060134;

        public static final int color_2097DD_a38 = 0x7f060135;

        public static final int color_2097DD_a40 = 0x7f060136;

        public static final int color_2097DD_a50 = 0x7f060137;

        public static final int color_2097DD_a54 = 0x7f060138;

        public static final int color_2097DD_a60 = 0x7f060139;

        public static final int color_2097DD_a70 = 0x7f06013a;

        public static final int color_2097DD_a80 = 0x7f06013b;

        public static final int color_2097DD_a87 = 0x7f06013c;

        public static final int color_2097DD_a90 = 0x7f06013d;

        public static final int color_23394E_a00 = 0x7f06013e;

        public static final int color_23394E_a10 = 0x7f06013f;

        public static final int color_23394E_a100 = 0x7f060140;

        public static final int color_23394E_a30 = 0x7f060141;

        public static final int color_23394E_a38 = 0x7f060142;

        public static final int color_23394E_a40 = 0x7f060143;

        public static final int color_23394E_a50 = 0x7f060144;

        public static final int color_23394E_a54 = 0x7f060145;

        public static final int color_23394E_a60 = 0x7f060146;

        public static final int color_23394E_a70 = 0x7f060147;

        public static final int color_23394E_a80 = 0x7f060148;

        public static final int color_23394E_a87 = 0x7f060149;

        public static final int color_23394E_a90 = 0x7f06014a;

        public static final int color_24_primaryvariant = 0x7f06014b;

        public static final int color_263349_a00 = 0x7f06014c;

        public static final int color_263349_a10 = 0x7f06014d;

        public static final int color_263349_a100 = 0x7f06014e;

        public static final int color_263349_a30 = 0x7f06014f;

        public static final int color_263349_a38 = 0x7f060150;

        public static final int color_263349_a40 = 0x7f060151;

        public static final int color_263349_a50 = 0x7f060152;

        public static final int color_263349_a54 = 0x7f060153;

        public static final int color_263349_a60 = 0x7f060154;

        public static final int color_263349_a70 = 0x7f060155;

        public static final int color_263349_a80 = 0x7f060156;

        public static final int color_263349_a87 = 0x7f060157;

        public static final int color_263349_a90 = 0x7f060158;

        public static final int color_2C2B43_a00 = 0x7f060159;

        public static final int color_2C2B43_a10 = 0x7f06015a;

        public static final int color_2C2B43_a100 = 0x7f06015b;

        public static final int color_2C2B43_a30 = 0x7f06015c;

        public static final int color_2C2B43_a38 = 0x7f06015d;

        public static final int color_2C2B43_a40 = 0x7f06015e;

        public static final int color_2C2B43_a50 = 0x7f06015f;

        public static final int color_2C2B43_a54 = 0x7f060160;

        public static final int color_2C2B43_a60 = 0x7f060161;

        public static final int color_2C2B43_a70 = 0x7f060162;

        public static final int color_2C2B43_a80 = 0x7f060163;

        public static final int color_2C2B43_a87 = 0x7f060164;

        public static final int color_2C2B43_a90 = 0x7f060165;

        public static final int color_2C2F36_a100 = 0x7f060166;

        public static final int color_2FA0E3_a00 = 0x7f060167;

        public static final int color_2FA0E3_a10 = 0x7f060168;

        public static final int color_2FA0E3_a100 = 0x7f060169;

        public static final int color_2FA0E3_a38 = 0x7f06016a;

        public static final int color_2FA0E3_a40 = 0x7f06016b;

        public static final int color_2FA0E3_a50 = 0x7f06016c;

        public static final int color_2FA0E3_a54 = 0x7f06016d;

        public static final int color_2FA0E3_a60 = 0x7f06016e;

        public static final int color_2FA0E3_a70 = 0x7f06016f;

        public static final int color_2FA0E3_a80 = 0x7f060170;

        public static final int color_2FA0E3_a87 = 0x7f060171;

        public static final int color_2FA0E3_a90 = 0x7f060172;

        public static final int color_331414_a00 = 0x7f060173;

        public static final int color_331414_a10 = 0x7f060174;

        public static final int color_331414_a100 = 0x7f060175;

        public static final int color_331414_a20 = 0x7f060176;

        public static final int color_331414_a30 = 0x7f060177;

        public static final int color_331414_a38 = 0x7f060178;

        public static final int color_331414_a40 = 0x7f060179;

        public static final int color_331414_a50 = 0x7f06017a;

        public static final int color_331414_a54 = 0x7f06017b;

        public static final int color_331414_a60 = 0x7f06017c;

        public static final int color_331414_a70 = 0x7f06017d;

        public static final int color_331414_a80 = 0x7f06017e;

        public static final int color_331414_a87 = 0x7f06017f;

        public static final int color_331414_a90 = 0x7f060180;

        public static final int color_333333_a00 = 0x7f060181;

        public static final int color_333333_a10 = 0x7f060182;

        public static final int color_333333_a100 = 0x7f060183;

        public static final int color_333333_a20 = 0x7f060184;

        public static final int color_333333_a30 = 0x7f060185;

        public static final int color_333333_a38 = 0x7f060186;

        public static final int color_333333_a40 = 0x7f060187;

        public static final int color_333333_a50 = 0x7f060188;

        public static final int color_333333_a54 = 0x7f060189;

        public static final int color_333333_a60 = 0x7f06018a;

        public static final int color_333333_a70 = 0x7f06018b;

        public static final int color_333333_a80 = 0x7f06018c;

        public static final int color_333333_a87 = 0x7f06018d;

        public static final int color_333333_a90 = 0x7f06018e;

        public static final int color_334466_a00 = 0x7f06018f;

        public static final int color_334466_a10 = 0x7f060190;

        public static final int color_334466_a100 = 0x7f060191;

        public static final int color_334466_a19 = 0x7f060192;

        public static final int color_334466_a30 = 0x7f060193;

        public static final int color_334466_a38 = 0x7f060194;

        public static final int color_334466_a40 = 0x7f060195;

        public static final int color_334466_a50 = 0x7f060196;

        public static final int color_334466_a54 = 0x7f060197;

        public static final int color_334466_a60 = 0x7f060198;

        public static final int color_334466_a70 = 0x7f060199;

        public static final int color_334466_a80 = 0x7f06019a;

        public static final int color_334466_a87 = 0x7f06019b;

        public static final int color_334466_a90 = 0x7f06019c;

        public static final int color_353535_a00 = 0x7f06019d;

        public static final int color_353535_a100 = 0x7f06019e;

        public static final int color_36FFFFFF = 0x7f06019f;

        public static final int color_374257_a00 = 0x7f0601a0;

        public static final int color_374257_a10 = 0x7f0601a1;

        public static final int color_374257_a100 = 0x7f0601a2;

        public static final int color_374257_a30 = 0x7f0601a3;

        public static final int color_374257_a38 = 0x7f0601a4;

        public static final int color_374257_a40 = 0x7f0601a5;

        public static final int color_374257_a50 = 0x7f0601a6;

        public static final int color_374257_a54 = 0x7f0601a7;

        public static final int color_374257_a60 = 0x7f0601a8;

        public static final int color_374257_a70 = 0x7f0601a9;

        public static final int color_374257_a80 = 0x7f0601aa;

        public static final int color_374257_a87 = 0x7f0601ab;

        public static final int color_374257_a90 = 0x7f0601ac;

        public static final int color_3D434D = 0x7f0601ad;

        public static final int color_3e3e47_f5 = 0x7f0601ae;

        public static final int color_40B0FF_a00 = 0x7f0601af;

        public static final int color_40B0FF_a10 = 0x7f0601b0;

        public static final int color_40B0FF_a100 = 0x7f0601b1;

        public static final int color_40B0FF_a30 = 0x7f0601b2;

        public static final int color_40B0FF_a38 = 0x7f0601b3;

        public static final int color_40B0FF_a40 = 0x7f0601b4;

        public static final int color_40B0FF_a50 = 0x7f0601b5;

        public static final int color_40B0FF_a54 = 0x7f0601b6;

        public static final int color_40B0FF_a60 = 0x7f0601b7;

        public static final int color_40B0FF_a70 = 0x7f0601b8;

        public static final int color_40B0FF_a80 = 0x7f0601b9;

        public static final int color_40B0FF_a87 = 0x7f0601ba;

        public static final int color_40B0FF_a90 = 0x7f0601bb;

        public static final int color_4CCDFF_a00 = 0x7f0601bd;

        public static final int color_4CCDFF_a10 = 0x7f0601be;

        public static final int color_4CCDFF_a100 = 0x7f0601bf;

        public static final int color_4CCDFF_a38 = 0x7f0601c0;

        public static final int color_4CCDFF_a40 = 0x7f0601c1;

        public static final int color_4CCDFF_a50 = 0x7f0601c2;

        public static final int color_4CCDFF_a54 = 0x7f0601c3;

        public static final int color_4CCDFF_a60 = 0x7f0601c4;

        public static final int color_4CCDFF_a70 = 0x7f0601c5;

        public static final int color_4CCDFF_a80 = 0x7f0601c6;

        public static final int color_4CCDFF_a87 = 0x7f0601c7;

        public static final int color_4CCDFF_a90 = 0x7f0601c8;

        public static final int color_4D4D4D = 0x7f0601c9;

        public static final int color_545CC0_a00 = 0x7f0601ca;

        public static final int color_545CC0_a10 = 0x7f0601cb;

        public static final int color_545CC0_a100 = 0x7f0601cc;

        public static final int color_545CC0_a30 = 0x7f0601cd;

        public static final int color_545CC0_a38 = 0x7f0601ce;

        public static final int color_545CC0_a40 = 0x7f0601cf;

        public static final int color_545CC0_a50 = 0x7f0601d0;

        public static final int color_545CC0_a54 = 0x7f0601d1;

        public static final int color_545CC0_a60 = 0x7f0601d2;

        public static final int color_545CC0_a70 = 0x7f0601d3;

        public static final int color_545CC0_a80 = 0x7f0601d4;

        public static final int color_545CC0_a87 = 0x7f0601d5;

        public static final int color_545CC0_a90 = 0x7f0601d6;

        public static final int color_56585E_a100 = 0x7f0601d7;

        public static final int color_66000000 = 0x7f0601d8;

        public static final int color_6C422B_a00 = 0x7f0601d9;

        public static final int color_6C422B_a10 = 0x7f0601da;

        public static final int color_6C422B_a100 = 0x7f0601db;

        public static final int color_6C422B_a20 = 0x7f0601dc;

        public static final int color_6C422B_a30 = 0x7f0601dd;

        public static final int color_6C422B_a38 = 0x7f0601de;

        public static final int color_6C422B_a40 = 0x7f0601df;

        public static final int color_6C422B_a50 = 0x7f0601e0;

        public static final int color_6C422B_a54 = 0x7f0601e1;

        public static final int color_6C422B_a60 = 0x7f0601e2;

        public static final int color_6C422B_a70 = 0x7f0601e3;

        public static final int color_6C422B_a80 = 0x7f0601e4;

        public static final int color_6C422B_a87 = 0x7f0601e5;

        public static final int color_6C422B_a90 = 0x7f0601e6;

        public static final int color_6F3B2B_a100 = 0x7f0601e7;

        public static final int color_7A86DB = 0x7f0601e8;

        public static final int color_808080_a100 = 0x7f0601e9;

        public static final int color_8499A6_a00 = 0x7f0601ea;

        public static final int color_8499A6_a10 = 0x7f0601eb;

        public static final int color_8499A6_a100 = 0x7f0601ec;

        public static final int color_8499A6_a30 = 0x7f0601ed;

        public static final int color_8499A6_a38 = 0x7f0601ee;

        public static final int color_8499A6_a40 = 0x7f0601ef;

        public static final int color_8499A6_a50 = 0x7f0601f0;

        public static final int color_8499A6_a54 = 0x7f0601f1;

        public static final int color_8499A6_a60 = 0x7f0601f2;

        public static final int color_8499A6_a70 = 0x7f0601f3;

        public static final int color_8499A6_a80 = 0x7f0601f4;

        public static final int color_8499A6_a87 = 0x7f0601f5;

        public static final int color_8499A6_a90 = 0x7f0601f6;

        public static final int color_8B8B8B_a90 = 0x7f0601f7;

        public static final int color_8BDFFF_a00 = 0x7f0601f8;

        public static final int color_8BDFFF_a10 = 0x7f0601f9;

        public static final int color_8BDFFF_a100 = 0x7f0601fa;

        public static final int color_8BDFFF_a38 = 0x7f0601fb;

        public static final int color_8BDFFF_a40 = 0x7f0601fc;

        public static final int color_8BDFFF_a50 = 0x7f0601fd;

        public static final int color_8BDFFF_a54 = 0x7f0601fe;

        public static final int color_8BDFFF_a60 = 0x7f0601ff;

        public static final int color_8BDFFF_a70 = 0x7f060200;

        public static final int color_8BDFFF_a80 = 0x7f060201;

        public static final int color_8BDFFF_a87 = 0x7f060202;

        public static final int color_8BDFFF_a90 = 0x7f060203;

        public static final int color_992F30_a00 = 0x7f060204;

        public static final int color_992F30_a10 = 0x7f060205;

        public static final int color_992F30_a100 = 0x7f060206;

        public static final int color_992F30_a20 = 0x7f060207;

        public static final int color_992F30_a30 = 0x7f060208;

        public static final int color_992F30_a38 = 0x7f060209;

        public static final int color_992F30_a40 = 0x7f06020a;

        public static final int color_992F30_a50 = 0x7f06020b;

        public static final int color_992F30_a54 = 0x7f06020c;

        public static final int color_992F30_a60 = 0x7f06020d;

        public static final int color_992F30_a70 = 0x7f06020e;

        public static final int color_992F30_a80 = 0x7f06020f;

        public static final int color_992F30_a87 = 0x7f060210;

        public static final int color_992F30_a90 = 0x7f060211;

        public static final int color_999999_a00 = 0x7f060212;

        public static final int color_999999_a10 = 0x7f060213;

        public static final int color_999999_a100 = 0x7f060214;

        public static final int color_999999_a20 = 0x7f060215;

        public static final int color_999999_a30 = 0x7f060216;

        public static final int color_999999_a38 = 0x7f060217;

        public static final int color_999999_a40 = 0x7f060218;

        public static final int color_999999_a50 = 0x7f060219;

        public static final int color_999999_a54 = 0x7f06021a;

        public static final int color_999999_a60 = 0x7f06021b;

        public static final int color_999999_a70 = 0x7f06021c;

        public static final int color_999999_a80 = 0x7f06021d;

        public static final int color_999999_a87 = 0x7f06021e;

        public static final int color_999999_a90 = 0x7f06021f;

        public static final int color_9CAFE7 = 0x7f060220;

        public static final int color_A52F30_a00 = 0x7f060221;

        public static final int color_A52F30_a10 = 0x7f060222;

        public static final int color_A52F30_a100 = 0x7f060223;

        public static final int color_A52F30_a20 = 0x7f060224;

        public static final int color_A52F30_a30 = 0x7f060225;

        public static final int color_A52F30_a38 = 0x7f060226;

        public static final int color_A52F30_a40 = 0x7f060227;

        public static final int color_A52F30_a50 = 0x7f060228;

        public static final int color_A52F30_a54 = 0x7f060229;

        public static final int color_A52F30_a60 = 0x7f06022a;

        public static final int color_A52F30_a70 = 0x7f06022b;

        public static final int color_A52F30_a80 = 0x7f06022c;

        public static final int color_A52F30_a87 = 0x7f06022d;

        public static final int color_A52F30_a90 = 0x7f06022e;

        public static final int color_A7A7A7 = 0x7f06022f;

        public static final int color_AFEE131 = 0x7f060230;

        public static final int color_B85BFF_a00 = 0x7f060231;

        public static final int color_B85BFF_a10 = 0x7f060232;

        public static final int color_B85BFF_a100 = 0x7f060233;

        public static final int color_B85BFF_a30 = 0x7f060234;

        public static final int color_B85BFF_a38 = 0x7f060235;

        public static final int color_B85BFF_a40 = 0x7f060236;

        public static final int color_B85BFF_a50 = 0x7f060237;

        public static final int color_B85BFF_a54 = 0x7f060238;

        public static final int color_B85BFF_a60 = 0x7f060239;

        public static final int color_B85BFF_a70 = 0x7f06023a;

        public static final int color_B85BFF_a80 = 0x7f06023b;

        public static final int color_B85BFF_a87 = 0x7f06023c;

        public static final int color_B85BFF_a90 = 0x7f06023d;

        public static final int color_C5EFFF_a00 = 0x7f06023e;

        public static final int color_C5EFFF_a10 = 0x7f06023f;

        public static final int color_C5EFFF_a100 = 0x7f060240;

        public static final int color_C5EFFF_a38 = 0x7f060241;

        public static final int color_C5EFFF_a40 = 0x7f060242;

        public static final int color_C5EFFF_a50 = 0x7f060243;

        public static final int color_C5EFFF_a54 = 0x7f060244;

        public static final int color_C5EFFF_a60 = 0x7f060245;

        public static final int color_C5EFFF_a70 = 0x7f060246;

        public static final int color_C5EFFF_a80 = 0x7f060247;

        public static final int color_C5EFFF_a87 = 0x7f060248;

        public static final int color_C5EFFF_a90 = 0x7f060249;

        public static final int color_D1DDE8_a00 = 0x7f06024a;

        public static final int color_D1DDE8_a10 = 0x7f06024b;

        public static final int color_D1DDE8_a100 = 0x7f06024c;

        public static final int color_D1DDE8_a38 = 0x7f06024d;

        public static final int color_D1DDE8_a40 = 0x7f06024e;

        public static final int color_D1DDE8_a50 = 0x7f06024f;

        public static final int color_D1DDE8_a54 = 0x7f060250;

        public static final int color_D1DDE8_a60 = 0x7f060251;

        public static final int color_D1DDE8_a70 = 0x7f060252;

        public static final int color_D1DDE8_a80 = 0x7f060253;

        public static final int color_D1DDE8_a87 = 0x7f060254;

        public static final int color_D1DDE8_a90 = 0x7f060255;

        public static final int color_D4DBEB_a00 = 0x7f060256;

        public static final int color_D4DBEB_a10 = 0x7f060257;

        public static final int color_D4DBEB_a100 = 0x7f060258;

        public static final int color_D4DBEB_a30 = 0x7f060259;

        public static final int color_D4DBEB_a38 = 0x7f06025a;

        public static final int color_D4DBEB_a40 = 0x7f06025b;

        public static final int color_D4DBEB_a50 = 0x7f06025c;

        public static final int color_D4DBEB_a54 = 0x7f06025d;

        public static final int color_D4DBEB_a60 = 0x7f06025e;

        public static final int color_D4DBEB_a70 = 0x7f06025f;

        public static final int color_D4DBEB_a80 = 0x7f060260;

        public static final int color_D4DBEB_a87 = 0x7f060261;

        public static final int color_D4DBEB_a90 = 0x7f060262;

        public static final int color_D4DEFF = 0x7f060263;

        public static final int color_D8D8D8_a00 = 0x7f060264;

        public static final int color_D8D8D8_a10 = 0x7f060265;

        public static final int color_D8D8D8_a100 = 0x7f060266;

        public static final int color_D8D8D8_a30 = 0x7f060267;

        public static final int color_D8D8D8_a38 = 0x7f060268;

        public static final int color_D8D8D8_a40 = 0x7f060269;

        public static final int color_D8D8D8_a50 = 0x7f06026a;

        public static final int color_D8D8D8_a54 = 0x7f06026b;

        public static final int color_D8D8D8_a60 = 0x7f06026c;

        public static final int color_D8D8D8_a70 = 0x7f06026d;

        public static final int color_D8D8D8_a80 = 0x7f06026e;

        public static final int color_D8D8D8_a87 = 0x7f06026f;

        public static final int color_D8D8D8_a90 = 0x7f060270;

        public static final int color_D8D8F0_a00 = 0x7f060271;

        public static final int color_D8D8F0_a10 = 0x7f060272;

        public static final int color_D8D8F0_a100 = 0x7f060273;

        public static final int color_D8D8F0_a38 = 0x7f060274;

        public static final int color_D8D8F0_a40 = 0x7f060275;

        public static final int color_D8D8F0_a50 = 0x7f060276;

        public static final int color_D8D8F0_a54 = 0x7f060277;

        public static final int color_D8D8F0_a60 = 0x7f060278;

        public static final int color_D8D8F0_a70 = 0x7f060279;

        public static final int color_D8D8F0_a80 = 0x7f06027a;

        public static final int color_D8D8F0_a87 = 0x7f06027b;

        public static final int color_D8D8F0_a90 = 0x7f06027c;

        public static final int color_DBE3EE_a00 = 0x7f06027d;

        public static final int color_DBE3EE_a10 = 0x7f06027e;

        public static final int color_DBE3EE_a100 = 0x7f06027f;

        public static final int color_DBE3EE_a30 = 0x7f060280;

        public static final int color_DBE3EE_a38 = 0x7f060281;

        public static final int color_DBE3EE_a40 = 0x7f060282;

        public static final int color_DBE3EE_a50 = 0x7f060283;

        public static final int color_DBE3EE_a54 = 0x7f060284;

        public static final int color_DBE3EE_a60 = 0x7f060285;

        public static final int color_DBE3EE_a70 = 0x7f060286;

        public static final int color_DBE3EE_a80 = 0x7f060287;

        public static final int color_DBE3EE_a87 = 0x7f060288;

        public static final int color_DBE3EE_a90 = 0x7f060289;

        public static final int color_DCDFE5 = 0x7f06028a;

        public static final int color_EC7500_a00 = 0x7f06028b;

        public static final int color_EC7500_a10 = 0x7f06028c;

        public static final int color_EC7500_a100 = 0x7f06028d;

        public static final int color_EC7500_a38 = 0x7f06028e;

        public static final int color_EC7500_a40 = 0x7f06028f;

        public static final int color_EC7500_a50 = 0x7f060290;

        public static final int color_EC7500_a54 = 0x7f060291;

        public static final int color_EC7500_a60 = 0x7f060292;

        public static final int color_EC7500_a70 = 0x7f060293;

        public static final int color_EC7500_a80 = 0x7f060294;

        public static final int color_EC7500_a87 = 0x7f060295;

        public static final int color_EC7500_a90 = 0x7f060296;

        public static final int color_F0CA00_a00 = 0x7f060297;

        public static final int color_F0CA00_a10 = 0x7f060298;

        public static final int color_F0CA00_a100 = 0x7f060299;

        public static final int color_F0CA00_a38 = 0x7f06029a;

        public static final int color_F0CA00_a40 = 0x7f06029b;

        public static final int color_F0CA00_a50 = 0x7f06029c;

        public static final int color_F0CA00_a54 = 0x7f06029d;

        public static final int color_F0CA00_a60 = 0x7f06029e;

        public static final int color_F0CA00_a70 = 0x7f06029f;

        public static final int color_F0CA00_a80 = 0x7f0602a0;

        public static final int color_F0CA00_a87 = 0x7f0602a1;

        public static final int color_F0CA00_a90 = 0x7f0602a2;

        public static final int color_F0F0F0_a00 = 0x7f0602a3;

        public static final int color_F0F0F0_a10 = 0x7f0602a4;

        public static final int color_F0F0F0_a100 = 0x7f0602a5;

        public static final int color_F0F0F0_a30 = 0x7f0602a6;

        public static final int color_F0F0F0_a38 = 0x7f0602a7;

        public static final int color_F0F0F0_a40 = 0x7f0602a8;

        public static final int color_F0F0F0_a50 = 0x7f0602a9;

        public static final int color_F0F0F0_a54 = 0x7f0602aa;

        public static final int color_F0F0F0_a60 = 0x7f0602ab;

        public static final int color_F0F0F0_a70 = 0x7f0602ac;

        public static final int color_F0F0F0_a80 = 0x7f0602ad;

        public static final int color_F0F0F0_a87 = 0x7f0602ae;

        public static final int color_F0F0F0_a90 = 0x7f0602af;

        public static final int color_F6B999 = 0x7f0602b0;

        public static final int color_F7BA00_a00 = 0x7f0602b1;

        public static final int color_F7BA00_a10 = 0x7f0602b2;

        public static final int color_F7BA00_a100 = 0x7f0602b3;

        public static final int color_F7BA00_a38 = 0x7f0602b4;

        public static final int color_F7BA00_a40 = 0x7f0602b5;

        public static final int color_F7BA00_a50 = 0x7f0602b6;

        public static final int color_F7BA00_a54 = 0x7f0602b7;

        public static final int color_F7BA00_a60 = 0x7f0602b8;

        public static final int color_F7BA00_a70 = 0x7f0602b9;

        public static final int color_F7BA00_a80 = 0x7f0602ba;

        public static final int color_F7BA00_a87 = 0x7f0602bb;

        public static final int color_F7BA00_a90 = 0x7f0602bc;

        public static final int color_FD7E14_a00 = 0x7f0602bd;

        public static final int color_FD7E14_a10 = 0x7f0602be;

        public static final int color_FD7E14_a100 = 0x7f0602bf;

        public static final int color_FD7E14_a38 = 0x7f0602c0;

        public static final int color_FD7E14_a40 = 0x7f0602c1;

        public static final int color_FD7E14_a50 = 0x7f0602c2;

        public static final int color_FD7E14_a54 = 0x7f0602c3;

        public static final int color_FD7E14_a60 = 0x7f0602c4;

        public static final int color_FD7E14_a70 = 0x7f0602c5;

        public static final int color_FD7E14_a80 = 0x7f0602c6;

        public static final int color_FD7E14_a87 = 0x7f0602c7;

        public static final int color_FD7E14_a90 = 0x7f0602c8;

        public static final int color_FEE131_a00 = 0x7f0602c9;

        public static final int color_FEE131_a10 = 0x7f0602ca;

        public static final int color_FEE131_a100 = 0x7f0602cb;

        public static final int color_FEE131_a20 = 0x7f0602cc;

        public static final int color_FEE131_a30 = 0x7f0602cd;

        public static final int color_FEE131_a38 = 0x7f0602ce;

        public static final int color_FEE131_a40 = 0x7f0602cf;

        public static final int color_FEE131_a50 = 0x7f0602d0;

        public static final int color_FEE131_a54 = 0x7f0602d1;

        public static final int color_FEE131_a60 = 0x7f0602d2;

        public static final int color_FEE131_a70 = 0x7f0602d3;

        public static final int color_FEE131_a80 = 0x7f0602d4;

        public static final int color_FEE131_a87 = 0x7f0602d5;

        public static final int color_FEE131_a90 = 0x7f0602d6;

        public static final int color_FF4242_a00 = 0x7f0602d7;

        public static final int color_FF4242_a10 = 0x7f0602d8;

        public static final int color_FF4242_a100 = 0x7f0602d9;

        public static final int color_FF4242_a30 = 0x7f0602da;

        public static final int color_FF4242_a38 = 0x7f0602db;

        public static final int color_FF4242_a40 = 0x7f0602dc;

        public static final int color_FF4242_a50 = 0x7f0602dd;

        public static final int color_FF4242_a54 = 0x7f0602de;

        public static final int color_FF4242_a60 = 0x7f0602df;

        public static final int color_FF4242_a70 = 0x7f0602e0;

        public static final int color_FF4242_a80 = 0x7f0602e1;

        public static final int color_FF4242_a87 = 0x7f0602e2;

        public static final int color_FF4242_a90 = 0x7f0602e3;

        public static final int color_FF5252_a00 = 0x7f0602e4;

        public static final int color_FF5252_a10 = 0x7f0602e5;

        public static final int color_FF5252_a100 = 0x7f0602e6;

        public static final int color_FF5252_a38 = 0x7f0602e7;

        public static final int color_FF5252_a40 = 0x7f0602e8;

        public static final int color_FF5252_a50 = 0x7f0602e9;

        public static final int color_FF5252_a54 = 0x7f0602ea;

        public static final int color_FF5252_a60 = 0x7f0602eb;

        public static final int color_FF5252_a70 = 0x7f0602ec;

        public static final int color_FF5252_a80 = 0x7f0602ed;

        public static final int color_FF5252_a87 = 0x7f0602ee;

        public static final int color_FF5252_a90 = 0x7f0602ef;

        public static final int color_FF7300_a100 = 0x7f0602f0;

        public static final int color_FF9304_a00 = 0x7f0602f1;

        public static final int color_FF9304_a10 = 0x7f0602f2;

        public static final int color_FF9304_a100 = 0x7f0602f3;

        public static final int color_FF9304_a38 = 0x7f0602f4;

        public static final int color_FF9304_a40 = 0x7f0602f5;

        public static final int color_FF9304_a50 = 0x7f0602f6;

        public static final int color_FF9304_a54 = 0x7f0602f7;

        public static final int color_FF9304_a60 = 0x7f0602f8;

        public static final int color_FF9304_a70 = 0x7f0602f9;

        public static final int color_FF9304_a80 = 0x7f0602fa;

        public static final int color_FF9304_a87 = 0x7f0602fb;

        public static final int color_FF9304_a90 = 0x7f0602fc;

        public static final int color_FFA64E_a00 = 0x7f0602fd;

        public static final int color_FFA64E_a10 = 0x7f0602fe;

        public static final int color_FFA64E_a100 = 0x7f0602ff;

        public static final int color_FFA64E_a30 = 0x7f060300;

        public static final int color_FFA64E_a38 = 0x7f060301;

        public static final int color_FFA64E_a40 = 0x7f060302;

        public static final int color_FFA64E_a50 = 0x7f060303;

        public static final int color_FFA64E_a54 = 0x7f060304;

        public static final int color_FFA64E_a60 = 0x7f060305;

        public static final int color_FFA64E_a70 = 0x7f060306;

        public static final int color_FFA64E_a80 = 0x7f060307;

        public static final int color_FFA64E_a87 = 0x7f060308;

        public static final int color_FFA64E_a90 = 0x7f060309;

        public static final int color_FFAC3D_a00 = 0x7f06030a;

        public static final int color_FFAC3D_a10 = 0x7f06030b;

        public static final int color_FFAC3D_a100 = 0x7f06030c;

        public static final int color_FFAC3D_a38 = 0x7f06030d;

        public static final int color_FFAC3D_a40 = 0x7f06030e;

        public static final int color_FFAC3D_a50 = 0x7f06030f;

        public static final int color_FFAC3D_a54 = 0x7f060310;

        public static final int color_FFAC3D_a60 = 0x7f060311;

        public static final int color_FFAC3D_a70 = 0x7f060312;

        public static final int color_FFAC3D_a80 = 0x7f060313;

        public static final int color_FFAC3D_a87 = 0x7f060314;

        public static final int color_FFAC3D_a90 = 0x7f060315;

        public static final int color_FFB477_a100 = 0x7f060316;

        public static final int color_FFC999 = 0x7f060317;

        public static final int color_FFC999_a70 = 0x7f060318;

        public static final int color_FFCB97 = 0x7f060319;

        public static final int color_FFE2C7 = 0x7f06031b;

        public static final int color_FFEA04_a00 = 0x7f06031c;

        public static final int color_FFEA04_a10 = 0x7f06031d;

        public static final int color_FFEA04_a100 = 0x7f06031e;

        public static final int color_FFEA04_a38 = 0x7f06031f;

        public static final int color_FFEA04_a40 = 0x7f060320;

        public static final int color_FFEA04_a50 = 0x7f060321;

        public static final int color_FFEA04_a54 = 0x7f060322;

        public static final int color_FFEA04_a60 = 0x7f060323;

        public static final int color_FFEA04_a70 = 0x7f060324;

        public static final int color_FFEA04_a80 = 0x7f060325;

        public static final int color_FFEA04_a87 = 0x7f060326;

        public static final int color_FFEA04_a90 = 0x7f060327;

        public static final int color_FFEBEB_a100 = 0x7f060328;

        public static final int color_FFF370_a00 = 0x7f060329;

        public static final int color_FFF370_a10 = 0x7f06032a;

        public static final int color_FFF370_a100 = 0x7f06032b;

        public static final int color_FFF370_a38 = 0x7f06032c;

        public static final int color_FFF370_a40 = 0x7f06032d;

        public static final int color_FFF370_a50 = 0x7f06032e;

        public static final int color_FFF370_a54 = 0x7f06032f;

        public static final int color_FFF370_a60 = 0x7f060330;

        public static final int color_FFF370_a70 = 0x7f060331;

        public static final int color_FFF370_a80 = 0x7f060332;

        public static final int color_FFF370_a87 = 0x7f060333;

        public static final int color_FFF370_a90 = 0x7f060334;

        public static final int color_FFFFFF = 0x7f060335;

        public static final int color_FFFFFF_a00 = 0x7f060336;

        public static final int color_FFFFFF_a10 = 0x7f060337;

        public static final int color_FFFFFF_a100 = 0x7f060338;

        public static final int color_FFFFFF_a12 = 0x7f060339;

        public static final int color_FFFFFF_a15 = 0x7f06033a;

        public static final int color_FFFFFF_a20 = 0x7f06033b;

        public static final int color_FFFFFF_a30 = 0x7f06033c;

        public static final int color_FFFFFF_a38 = 0x7f06033d;

        public static final int color_FFFFFF_a40 = 0x7f06033e;

        public static final int color_FFFFFF_a5 = 0x7f06033f;

        public static final int color_FFFFFF_a50 = 0x7f060340;

        public static final int color_FFFFFF_a54 = 0x7f060341;

        public static final int color_FFFFFF_a60 = 0x7f060342;

        public static final int color_FFFFFF_a64 = 0x7f060343;

        public static final int color_FFFFFF_a70 = 0x7f060344;

        public static final int color_FFFFFF_a80 = 0x7f060345;

        public static final int color_FFFFFF_a87 = 0x7f060346;

        public static final int color_FFFFFF_a90 = 0x7f060347;

        public static final int color_background = 0x7f060348;

        public static final int color_background_8C8C8C = 0x7f060349;

        public static final int color_background_a70 = 0x7f06034a;

        public static final int color_background_a95 = 0x7f06034b;

        public static final int color_background_block = 0x7f06034c;

        public static final int color_background_default = 0x7f06034d;

        public static final int color_background_focus = 0x7f06034e;

        public static final int color_background_navigation = 0x7f06034f;

        public static final int color_background_primary = 0x7f060350;

        public static final int color_background_primaryvariant = 0x7f060351;

        public static final int color_background_secondary = 0x7f060352;

        public static final int color_background_white = 0x7f060353;

        public static final int color_background_white_10 = 0x7f060354;

        public static final int color_background_white_disabled = 0x7f060355;

        public static final int color_black = 0x7f060356;

        public static final int color_block_disabled = 0x7f060357;

        public static final int color_block_primary = 0x7f060358;

        public static final int color_block_secondary = 0x7f060359;

        public static final int color_block_thirdly = 0x7f06035a;

        public static final int color_d0d1d3_a50 = 0x7f06035b;

        public static final int color_icon_block = 0x7f06035d;

        public static final int color_icon_primary = 0x7f06035e;

        public static final int color_icon_primaryvariant = 0x7f06035f;

        public static final int color_icon_secondary = 0x7f060360;

        public static final int color_icon_white = 0x7f060361;

        public static final int color_keyboard_disabled = 0x7f060362;

        public static final int color_mask_50 = 0x7f060364;

        public static final int color_outline_block = 0x7f060365;

        public static final int color_outline_disabled = 0x7f060366;

        public static final int color_outline_primaryvariant = 0x7f060367;

        public static final int color_outline_secondary = 0x7f060368;

        public static final int color_outline_thirdly = 0x7f060369;

        public static final int color_outline_white = 0x7f06036a;

        public static final int color_primary = 0x7f06036b;

        public static final int color_primary_0 = 0x7f06036c;

        public static final int color_primary_10 = 0x7f06036d;

        public static final int color_primary_20 = 0x7f06036e;

        public static final int color_primary_50 = 0x7f06036f;

        public static final int color_primary_end = 0x7f060370;

        public static final int color_primary_start = 0x7f060371;

        public static final int color_primaryvariant = 0x7f060372;

        public static final int color_shadow = 0x7f060373;

        public static final int color_text_block = 0x7f060374;

        public static final int color_text_block_a30 = 0x7f060375;

        public static final int color_text_block_a40 = 0x7f060376;

        public static final int color_text_block_a50 = 0x7f060377;

        public static final int color_text_disabled = 0x7f060378;

        public static final int color_text_primary = 0x7f060379;

        public static final int color_text_primary_a30 = 0x7f06037a;

        public static final int color_text_primary_a40 = 0x7f06037b;

        public static final int color_text_primary_a50 = 0x7f06037c;

        public static final int color_text_primary_a60 = 0x7f06037d;

        public static final int color_text_primaryvariant = 0x7f06037e;

        public static final int color_text_primaryvariant_a50 = 0x7f06037f;

        public static final int color_text_secondary = 0x7f060380;

        public static final int color_text_sub_title_foc = 0x7f060381;

        public static final int color_text_sub_title_nor = 0x7f060382;

        public static final int color_text_white = 0x7f060383;

        public static final int color_white_disabled = 0x7f060384;

        public static final int color_white_primary = 0x7f060385;

        public static final int color_white_secondary = 0x7f060386;

        public static final int color_white_thirdly = 0x7f060387;

        public static final int h_36_primary = 0x7f0603e9;

        public static final int h_50_primary = 0x7f0603ea;

        public static final int h_50_secondary = 0x7f0603eb;

        public static final int ktv_lyric_blue = 0x7f0603ee;

        public static final int ktv_lyric_graphite = 0x7f0603ef;

        public static final int ktv_lyric_green = 0x7f0603f0;

        public static final int ktv_lyric_orange = 0x7f0603f1;

        public static final int ktv_lyric_pink = 0x7f0603f2;

        public static final int ktv_lyric_purple = 0x7f0603f3;

        public static final int ktv_lyric_red = 0x7f0603f4;

        public static final int ktv_lyric_yellow = 0x7f0603f5;

        public static final int ktv_play_background = 0x7f0603f6;

        public static final int ktv_play_background_end = 0x7f0603f7;

        public static final int ktv_play_background_start = 0x7f0603f8;

        public static final int m_30_primary = 0x7f06040e;

        public static final int m_30_primaryvariant = 0x7f06040f;

        public static final int m_30_secondary = 0x7f060410;

        public static final int right_dialog_blur_deep_color = 0x7f0604ab;

        public static final int right_dialog_blur_tint_color = 0x7f0604ac;

        public static final int s_24_primary = 0x7f0604af;

        public static final int s_24_primaryvariant = 0x7f0604b0;

        public static final int s_24_secondary = 0x7f0604b1;

        public static final int s_24_white_secondary = 0x7f0604b2;

        public static final int t_30_block = 0x7f0604cf;

        public static final int t_30_primary = 0x7f0604d0;

        public static final int t_30_primaryvariant = 0x7f0604d1;

        public static final int t_30_secondary = 0x7f0604d2;

        public static final int t_30_white = 0x7f0604d3;

        public static final int t_50_primary = 0x7f0604d4;

        public static final int vip_bottom_info = 0x7f0604ee;

        public static final int vip_end = 0x7f0604ef;

        public static final int vip_focused = 0x7f0604f0;

        public static final int vip_line = 0x7f0604f1;

        public static final int vip_normal = 0x7f0604f2;

        public static final int vip_start = 0x7f0604f4;

        private color() {
        }
    }

    public static final class drawable {
        public static final int base_selector_ellipse_transparent_primary = 0x7f080067;

        public static final int base_selector_ellipse_white_primary = 0x7f080068;

        public static final int base_selector_ellipse_white_primary_with_alpha = 0x7f080069;

        public static final int base_selector_oval_white_disabled_and_seconary = 0x7f08006a;

        public static final int base_selector_rectangle_gray_and_primary_radius = 0x7f08006b;

        public static final int base_selector_rectangle_transparent_and_primary_radius = 0x7f08006c;

        public static final int base_selector_rectangle_white_disabled_and_primary_radius = 0x7f08006d;

        public static final int base_selector_rectangle_white_disabled_and_primary_radius_12 = 0x7f08006e;

        public static final int base_selector_rectangle_white_disabled_and_seconary = 0x7f08006f;

        public static final int base_selector_rectangle_white_primary_radius = 0x7f080070;

        public static final int base_selector_rectangle_white_thirdly_and_primary_radius = 0x7f080071;

        public static final int base_shape_ellipse_primary_radius = 0x7f080072;

        public static final int base_shape_ellipse_white_disabled_radius = 0x7f080073;

        public static final int base_shape_ellipse_white_disabled_radius_disable = 0x7f080074;

        public static final int base_shape_ellipse_white_disabled_radius_enable = 0x7f080075;

        public static final int base_shape_oval_default_radius = 0x7f080076;

        public static final int base_shape_oval_primary = 0x7f080077;

        public static final int base_shape_oval_primaryv2 = 0x7f080078;

        public static final int base_shape_oval_stroke_white = 0x7f080079;

        public static final int base_shape_oval_white_disabled = 0x7f08007a;

        public static final int base_shape_oval_white_secondary = 0x7f08007b;

        public static final int base_shape_rectangle_default_30_radius = 0x7f08007c;

        public static final int base_shape_rectangle_default_radius = 0x7f08007d;

        public static final int base_shape_rectangle_disable_radius = 0x7f08007e;

        public static final int base_shape_rectangle_primary_40_radius = 0x7f08007f;

        public static final int base_shape_rectangle_primary_radius = 0x7f080080;

        public static final int base_shape_rectangle_primary_radius_12 = 0x7f080081;

        public static final int base_shape_rectangle_stroke_white_40_radius = 0x7f080082;

        public static final int base_shape_rectangle_transparent = 0x7f080083;

        public static final int base_shape_rectangle_white_disabled_radius = 0x7f080084;

        public static final int base_shape_rectangle_white_disabled_radius_12 = 0x7f080085;

        public static final int base_shape_rectangle_white_secondary_radius = 0x7f080086;

        public static final int base_shape_rectangle_white_thirdly_radius = 0x7f080087;

        public static final int bg_bottom_menu_bar_play_unfoc = 0x7f08008b;

        public static final int music_select_home_banner_item = 0x7f080419;

        public static final int music_selector_home_left_menu_bg = 0x7f08041a;

        public static final int music_shape_home_background = 0x7f08041c;

        public static final int music_shape_home_coil = 0x7f08041d;

        public static final int selector_my_benefit_btn = 0x7f080464;

        public static final int selector_my_vip_btn_no_vip_default = 0x7f080465;

        public static final int selector_my_vip_left_btn_vip_default = 0x7f080466;

        public static final int selector_my_vip_right_btn_vip_default = 0x7f080467;

        public static final int selector_play_style_tip_dialog_bt = 0x7f080468;

        public static final int shape_my_vip_btn_no_vip_focus = 0x7f08048c;

        public static final int shape_my_vip_btn_unfocus = 0x7f08048d;

        public static final int shape_my_vip_left_btn_vip_focus = 0x7f08048e;

        public static final int shape_my_vip_right_btn_vip_focus = 0x7f08048f;

        public static final int shape_play_style_item_tag_bg = 0x7f080490;

        public static final int shape_play_style_tip_dialog_bt_select_radius = 0x7f080491;

        public static final int shape_play_style_tip_dialog_bt_unselect_radius = 0x7f080492;

        private drawable() {
        }
    }
}
