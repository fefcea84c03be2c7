/*
 * Defines the integer command codes for the TV API as compile-time constants, one block per area:
 * service setup, picture, audio, factory, PC setting, channel, HDMI output, source, system, 3D and
 * CEC. Each area owns one 0x1000-wide range chosen by the top hex digit, for example picture at
 * 0x1000 and audio at 0x2000. Within that range the area's commands start at the bottom and its
 * customer base sits 0x800 higher. The class holds no state and no logic, so the only rule to keep
 * is that codes stay unique. The compiler does not enforce that.
 */
package com.selnelor.android.tvapi.constant;

/**
 * Holds only public static final int fields, with no constructor and no instance members. Marking
 * it abstract stops direct instantiation, so the codes are reached through the class name. Each
 * field is a constant expression, so javac inlines its value into any class that reads it. After
 * changing a number here, recompile every user of that constant, or they will keep the old value.
 */
public abstract class EnumSystemCmd {
    /**
     * Service and customer lifecycle codes sit below 0x1000, outside every area range. For 0x11,
     * 0x11 & 0xF000 is 0, so a split on the top hex digit would not place them in any area.
     */
    public static final int CMD_SERVICE_INIT = 0x0;
    public static final int CMD_SERVICE_DEINIT = 0x1;
    /**
     * Customer init and deinit sit at 0x10 and 0x11, leaving 0x2 to 0xF unused. A new lifecycle
     * code can fit there without entering the picture range that starts at 0x1000.
     */
    public static final int CMD_CUSTOMER_INIT = 0x10;
    public static final int CMD_CUSTOMER_DEINIT = 0x11;
    
    // picture control
    public static final int CMD_PICTURE_CUSTOMER_BASE = 0x1800;
    /**
     * Picture commands take 0x1000 upward, and the highest one declared is 0x1071. The customer
     * base at 0x1800 leaves room below it. In most pairs the get code is the set code plus one, as
     * with 0x1000 and 0x1001 here. Some codes have no partner, so a get code must not be derived
     * from its set code by arithmetic.
     */
    public static final int CMD_PICTURE_SETPICTUREMODE = 0x1000;
    public static final int CMD_PICTURE_GETPICTUREMODE = 0x1001;
    public static final int CMD_PICTURE_SETBRIGHTNESS = 0x1002;
    public static final int CMD_PICTURE_GETBRIGHTNESS = 0x1003;
    public static final int CMD_PICTURE_SETCONTRAST = 0x1004;
    public static final int CMD_PICTURE_GETCONTRAST = 0x1005;
    public static final int CMD_PICTURE_SETSATURATION = 0x1006;
    public static final int CMD_PICTURE_GETSATURATION = 0x1007;
    public static final int CMD_PICTURE_SETSHARPNESS = 0x1008;
    public static final int CMD_PICTURE_GETSHARPNESS = 0x1009;
    public static final int CMD_PICTURE_SETHUE = 0x100A;
    public static final int CMD_PICTURE_GETHUE = 0x100B;
    public static final int CMD_PICTURE_SETBACKLIGHT = 0x100C;
    public static final int CMD_PICTURE_GETBACKLIGHT = 0x100D;
    public static final int CMD_PICTURE_SETBACKLIGHTENABLE = 0x100E;
    public static final int CMD_PICTURE_GETBACKLIGHTENABLE = 0x100F;
    public static final int CMD_PICTURE_SETCOLORTEMP = 0x1010;
    public static final int CMD_PICTURE_GETCOLORTEMP = 0x1011;
    public static final int CMD_PICTURE_SETCOLORTEMPDATA = 0x1012;
    public static final int CMD_PICTURE_GETCOLORTEMPDATA = 0x1013;
    public static final int CMD_PICTURE_SETCOLORSYSTEM = 0x1014;
    public static final int CMD_PICTURE_GETCOLORSYSTEM = 0x1015;
    public static final int CMD_PICTURE_SETCOLORGAIN = 0x1016;
    public static final int CMD_PICTURE_GETCOLORGAIN = 0x1017;
    public static final int CMD_PICTURE_SETFILMMODE = 0x1018;
    public static final int CMD_PICTURE_GETFILMMODE = 0x1019;
    public static final int CMD_PICTURE_SETDEBLOCKING = 0x101A;
    public static final int CMD_PICTURE_GETDEBLOCKING = 0x101B;
    public static final int CMD_PICTURE_SETDERINGING = 0x101C;
    public static final int CMD_PICTURE_GETDERINGING = 0x101D;
    public static final int CMD_PICTURE_SETFLESHTONE = 0x101E;
    public static final int CMD_PICTURE_GETFLESHTONE = 0x101F;
    /**
     * Noise reduction ends at 0x1021, and 0x1022 and 0x1023 are not assigned anywhere in this
     * class. The next codes are declared out of numeric order, so check the whole block, not just
     * the neighbouring lines, before reusing a value.
     */
    public static final int CMD_PICTURE_SETNR = 0x1020;
    public static final int CMD_PICTURE_GETNR = 0x1021;
    /**
     * Declaration order here runs 0x1028, 0x102A, 0x1026, 0x1024, 0x1030, 0x102E and 0x102C. The
     * numbers, not the position in the file, decide which values are free.
     */
    public static final int CMD_PICTURE_SETDYNAMICBLENABLE = 0x1028;
    public static final int CMD_PICTURE_GETDYNAMICBLENABLE = 0x1029;
    public static final int CMD_PICTURE_SETBLEXTENDENABLE = 0x102A;
    public static final int CMD_PICTURE_GETBLEXTENDENABLE = 0x102B;
    public static final int CMD_PICTURE_SETDCIENABLE = 0x1026;
    public static final int CMD_PICTURE_GETDCIENABLE = 0x1027;
    public static final int CMD_PICTURE_SETMEMCLEVEL = 0x1024;
    public static final int CMD_PICTURE_GETMEMCLEVEL = 0x1025;
    public static final int CMD_PICTURE_SETGAMEMODEENABLE = 0x1030;
    public static final int CMD_PICTURE_GETGAMEMODEENABLE = 0x1031;
    public static final int CMD_PICTURE_SETOVERSCANENABLE = 0x102E;
    public static final int CMD_PICTURE_GETOVERSCANENABLE = 0x102F;
    public static final int CMD_PICTURE_SETDEMOMODE = 0x102C;
    public static final int CMD_PICTURE_GETDEMOMODE = 0x102D;
    public static final int CMD_PICTURE_SETPCMODE = 0x1032;
    public static final int CMD_PICTURE_GETPCMODE = 0x1033;
    public static final int CMD_PICTURE_SETASPECT = 0x1034;
    public static final int CMD_PICTURE_GETASPECT = 0x1035;
    /**
     * This code is a get with no matching set. Because of it, the following freeze pair starts on
     * an odd value, 0x1037 and 0x1038. Even or odd therefore does not tell a set from a get in
     * this block.
     */
    public static final int CMD_PICTURE_GETAVAILASPECT = 0x1036;
    public static final int CMD_PICTURE_SETFREEZE = 0x1037;
    public static final int CMD_PICTURE_GETFREEZE = 0x1038;
    public static final int CMD_PICTURE_SETHDMICOLORRANGE = 0x1039;
    public static final int CMD_PICTURE_GETHDMICOLORRANGE = 0x103A;
    /**
     * 0x103B is a lone get. The 0x103C slot after it is taken by the brightness histogram code
     * declared further down. That leaves 0x103D and 0x103E, both gets, before the matrix backlight
     * pair.
     */
    public static final int CMD_PICTURE_GETLSADCCHANNELVALUE = 0x103B;
    public static final int CMD_PICTURE_GETPIXNUMDISTR = 0x103D;
    public static final int CMD_PICTURE_GETAVRBRIGHTNESS = 0x103E;
    public static final int CMD_PICTURE_SETMATRIXBACKLIGHT = 0x103F;
    public static final int CMD_PICTURE_GETMATRIXBACKLIGHT = 0x1040;
    public static final int CMD_PICTURE_SETSRLEVEL = 0x1041;
    public static final int CMD_PICTURE_GETSRLEVEL = 0x1042;
    public static final int CMD_PICTURE_SETSCOPE = 0x1043;
    public static final int CMD_PICTURE_GETSCOPE = 0x1044;
    public static final int CMD_PICTURE_SETHDRFIXMODE = 0x1045;
    public static final int CMD_PICTURE_GETHDRFIXMODE = 0x1046;
    public static final int CMD_PICTURE_GETHDRINFO = 0x1047;
    public static final int CMD_PICTURE_GETHDRTYPE = 0x1048;
    public static final int CMD_PICTURE_SETHDRENABLE = 0x1049;
    public static final int CMD_PICTURE_GETHDRENABLE = 0x104A;
    /**
     * This fills 0x103C, between the LSADC channel value at 0x103B and the pixel distribution at
     * 0x103D. Its position in the file, after the HDR codes at 0x1047 to 0x104A, does not reflect
     * its number.
     */
    public static final int CMD_PICTURE_GETBRIGHTNESSHISTOGRAM = 0x103C;
    /**
     * The pixel picture setter takes 0x104D. The two capture setters declared next take 0x104B and
     * 0x104C. All three are sets with no get, and the PQ module pair resumes at 0x104E.
     */
    public static final int CMD_PICTURE_SETPIXELPICTURE = 0x104D;
    public static final int CMD_PICTURE_SETCAPTUREEN = 0x104B;
    public static final int CMD_PICTURE_SETCAPTURE = 0x104C;
    public static final int CMD_PICTURE_SETPQMODULE = 0x104E;
    public static final int CMD_PICTURE_GETPQMODULE = 0x104F;
    public static final int CMD_PICTURE_GETREALCLRSYS = 0x1050;
    public static final int CMD_PICTURE_GETDIMSTRENGTHINFO = 0x1051;
    public static final int CMD_PICTURE_SETDIMSTRENGTHLEVEL = 0x1052;
    public static final int CMD_PICTURE_GETDIMSTRENGTHLEVEL = 0x1053;
    public static final int CMD_PICTURE_SETLOCALDIMMINGENABLE = 0x1054;
    public static final int CMD_PICTURE_GETLOCALDIMMINGENABLE = 0x1055;
    public static final int CMD_PICTURE_SETLOCALDIMMINGDEMOMODE = 0x1056;
    public static final int CMD_PICTURE_GETLOCALDIMMINGDEMOMODE = 0x1057;
    public static final int CMD_PICTURE_GETLOCALDIMMINGDATA = 0x1058;
    /**
     * The pixel RGB getter is 0x105A, and the input CSC setter declared after it is 0x1059. Both
     * have no partner, and the MEMC delay pair continues at 0x105B.
     */
    public static final int CMD_PICTURE_GETPIXELRGBINFO = 0x105A;
    public static final int CMD_PICTURE_SETINPUTCSCTYPE = 0x1059;
    public static final int CMD_PICTURE_SETMEMCDELAY = 0x105B;
    public static final int CMD_PICTURE_GETMEMCDELAY = 0x105C;
    public static final int CMD_PICTURE_SETAMBILIGHT = 0x105D;
    public static final int CMD_PICTURE_GETAMBILIGHT = 0x105E;
    /**
     * The display offset setter is 0x1060, while the regional RGB getter declared next is 0x105F.
     * So 0x105D to 0x1061 are all used, even though they appear out of order.
     */
    public static final int CMD_PICTURE_SETDISPLAYOFFSET = 0x1060;
    public static final int CMD_PICTURE_GETREGIONAVRRGB = 0x105F;
    public static final int CMD_PICTURE_GETMICRODIMDATA = 0x1061;
    public static final int CMD_PICTURE_SETWSSENABLE = 0x1062;
    public static final int CMD_PICTURE_GETWSSENABLE = 0x1063;
    public static final int CMD_PICTURE_SETEUROPEAMBILIGHT = 0x1064;
    public static final int CMD_PICTURE_GETEUROPEAMBILIGHT = 0x1065;
    public static final int CMD_PICTURE_GETEUROPEREGIONAVRRGB = 0x1066;
    public static final int CMD_PICTURE_SETODENABLE = 0x1067;
    public static final int CMD_PICTURE_GETODENABLE = 0x1068;
    /**
     * The histogram getter at 0x1069 is followed by a gap from 0x106A to 0x106F. The last two
     * picture codes are declared as 0x1071 and then 0x1070. A new picture code must avoid both
     * while staying below the customer base at 0x1800.
     */
    public static final int CMD_PICTURE_GETHISTGRAM = 0x1069;
    public static final int CMD_PICTURE_GETDYNAMICVURVEDATA = 0x1071;
    public static final int CMD_PICTURE_GETDCIHEBSCURVE = 0x1070;
    

    
    // sound control
    public static final int CMD_AUDIO_CUSTOMER_BASE = 0x2800;
    /**
     * Audio commands start at 0x2000, and the customer base is 0x2800. Pairs from 0x2000 to 0x200F
     * run set-even and get-odd. After mute at 0x200F, the codes 0x2010 and 0x2011 are not
     * assigned.
     */
    public static final int CMD_AUDIO_SETSOUNDMODE = 0x2000;
    public static final int CMD_AUDIO_GETSOUNDMODE = 0x2001;
    public static final int CMD_AUDIO_SETHANGMODE = 0x2002;
    public static final int CMD_AUDIO_GETHANGMODE = 0x2003;
    public static final int CMD_AUDIO_SETINPUTVOLUME = 0x2004;
    public static final int CMD_AUDIO_GETINPUTVOLUME = 0x2005;
    public static final int CMD_AUDIO_SETVOLUME = 0x2006;
    public static final int CMD_AUDIO_GETVOLUME = 0x2007;
    public static final int CMD_AUDIO_SETSTEREOMODE = 0x2008;
    public static final int CMD_AUDIO_GETSTEREOMODE = 0x2009;
    public static final int CMD_AUDIO_SETAVSYNC = 0x200A;
    public static final int CMD_AUDIO_GETAVSYNC = 0x200B;
    public static final int CMD_AUDIO_SETSPEAKEROUTPUT = 0x200C;
    public static final int CMD_AUDIO_GETSPEAKEROUTPUT = 0x200D;
    public static final int CMD_AUDIO_SETMUTE = 0x200E;
    public static final int CMD_AUDIO_GETMUTE = 0x200F;
    /**
     * The SPDIF enable pair takes 0x2012 and 0x2013. The SPDIF mode pair at 0x2014 and 0x2015 and
     * the Dolby pair at 0x2016 and 0x2017 are declared further down. The ARC block starting at
     * 0x2018 follows them numerically.
     */
    public static final int CMD_AUDIO_SETSPDIFENABLE = 0x2012;
    public static final int CMD_AUDIO_GETSPDIFENABLE = 0x2013;
    public static final int CMD_AUDIO_SETARCMODE = 0x2018;
    public static final int CMD_AUDIO_GETARCMODE = 0x2019;
    /**
     * ARC support is read-only, so 0x201A has no set code. Because of it, the ARC enable pair
     * starts on an odd value, 0x201B and 0x201C. ARC volume at 0x201D is a set with no get.
     */
    public static final int CMD_AUDIO_GETARCSUPPORTED = 0x201A;
    public static final int CMD_AUDIO_SETARCENABLE = 0x201B;
    public static final int CMD_AUDIO_GETARCENABLE = 0x201C;
    public static final int CMD_AUDIO_SETARCVOLUME = 0x201D;
    public static final int CMD_AUDIO_SETSUBWOOFERENABLE = 0x201E;
    public static final int CMD_AUDIO_GETSUBWOOFERENABLE = 0x201F;
    public static final int CMD_AUDIO_SETSUBWOOFERVOL = 0x2020;
    public static final int CMD_AUDIO_GETSUBWOOFERVOL = 0x2021;
    public static final int CMD_AUDIO_SETPRESCALE = 0x2022;
    public static final int CMD_AUDIO_GETPRESCALE = 0x2023;
    public static final int CMD_AUDIO_SETAMPMUTE = 0x2024;
    public static final int CMD_AUDIO_GETAMPMUTE = 0x2025;
    /**
     * The effect and advanced effect pairs run from 0x2026 to 0x2029. The device and AVC pairs
     * then take 0x202A to 0x202D. After that, 0x202E to 0x203C are not assigned in this class.
     */
    public static final int CMD_AUDIO_SETEFFECTPARAMETER = 0x2026;
    public static final int CMD_AUDIO_GETEFFECTPARAMETER = 0x2027;
    public static final int CMD_AUDIO_SETADVANCEDEFFECTPARAMETER = 0x2028;
    public static final int CMD_AUDIO_GETADVANCEDEFFECTPARAMETER = 0x2029;
    public static final int CMD_AUDIO_SETAUDIODEV = 0x202A;
    public static final int CMD_AUDIO_GETAUDIODEV = 0x202B;
    public static final int CMD_AUDIO_SETAVCATTR = 0x202C;
    public static final int CMD_AUDIO_GETAVCATTR = 0x202D;
    /**
     * The Dolby and SPDIF mode pairs, 0x2014 to 0x2017, close the gap left earlier between SPDIF
     * enable and ARC mode. They are declared after codes as high as 0x202D.
     */
    public static final int CMD_AUDIO_SETDOLBYMODE = 0x2016;
    public static final int CMD_AUDIO_GETDOLBYMODE = 0x2017;
    public static final int CMD_AUDIO_SETSPDIFMODE = 0x2014;
    public static final int CMD_AUDIO_GETSPDIFMODE = 0x2015;
    /**
     * The stream info getter at 0x2040 is declared before the track codes 0x203D to 0x203F. The
     * user mute setter at 0x2041 is the highest regular audio code. The track prescale getter at
     * 0x203F comes after it in the file.
     */
    public static final int CMD_AUDIO_GETAUDIOSTREAMINFO = 0x2040;
    public static final int CMD_AUDIO_GETTRACKINFO = 0x203D;
    public static final int CMD_AUDIO_GETTRACKATTR = 0x203E;
    public static final int CMD_AUDIO_SETUSRAUDIOMUTE = 0x2041;
    public static final int CMD_AUDIO_GETTRACKPRESCALE = 0x203F;
    /**
     * Line-out and output state use 0x2801 to 0x2804, at or above CMD_AUDIO_CUSTOMER_BASE. For
     * 0x2803, 0x2803 & 0xF000 is 0x2000 and 0x2803 & 0x0800 is 0x0800. These four therefore sit in
     * the customer half of the audio range, and 0x2800 itself is the base value.
     */
    public static final int CMD_AUDIO_SETLINEOUTSTATE = 0x2801;
    public static final int CMD_AUDIO_GETLINEOUTSTATE = 0x2802;
    public static final int CMD_AUDIO_SETAUDIOOUTPUTSTATE = 0x2803;
    public static final int CMD_AUDIO_GETAUDIOOUTPUTSTATE = 0x2804;
    
    /**
     * This base, 0xF100, does not follow the pattern of an area base plus 0x800. No area at 0xF000
     * is defined here, and 0xF100 & 0x0800 is 0. Code that finds customer ranges by testing the
     * 0x800 bit would not treat this base like the others.
     */
    public static final int CMD_EXTRA_CUSTOMER_BASE = 0xF100;
    
    //factory
    public static final int CMD_FACTORY_CUSTOMER_BASE = 0x9800;
    /**
     * Factory commands start at 0x9000, and the customer base is 0x9800. The highest factory code
     * declared is 0x90A3. This block has the most pairs that are out of order or missing a
     * partner.
     */
    public static final int CMD_FACTORY_AUTOCALIBRATION = 0x9000;
    public static final int CMD_FACTORY_SETADCGAINOFFSET = 0x9001;
    public static final int CMD_FACTORY_GETADCGAINOFFSET = 0x9002;
    public static final int CMD_FACTORY_SETCOLORTEMP = 0x9003;
    public static final int CMD_FACTORY_GETCOLORTEMP = 0x9004;
    public static final int CMD_FACTORY_SETNLAPOINT = 0x9005;
    public static final int CMD_FACTORY_GETNLAPOINT = 0x9006;
    public static final int CMD_FACTORY_SETOVERSCAN = 0x9007;
    public static final int CMD_FACTORY_GETOVERSCAN = 0x9008;
    public static final int CMD_FACTORY_SETLVDSENABLE = 0x9009;
    public static final int CMD_FACTORY_GETLVDSENABLE = 0x900A;
    public static final int CMD_FACTORY_SETLVDSSPREADENABLE = 0x900B;
    public static final int CMD_FACTORY_GETLVDSSPREADENABLE = 0x900C;
    public static final int CMD_FACTORY_SETLVDSSPREADRATIO = 0x900D;
    public static final int CMD_FACTORY_GETLVDSSPREADRATIO = 0x900E;
    public static final int CMD_FACTORY_SETLVDSSPREADFREQ = 0x900F;
    public static final int CMD_FACTORY_GETLVDSSPREADFREQ = 0x9010;
    public static final int CMD_FACTORY_SETLVDSDRVCURRENT = 0x9011;
    public static final int CMD_FACTORY_GETLVDSDRVCURRENT = 0x9012;
    public static final int CMD_FACTORY_SETLVDSCOMVOLTAGE = 0x9013;
    public static final int CMD_FACTORY_GETLVDSCOMVOLTAGE = 0x9014;
    public static final int CMD_FACTORY_SETDDRSPREADENABLE = 0x9015;
    public static final int CMD_FACTORY_GETDDRSPREADENABLE = 0x9016;
    public static final int CMD_FACTORY_SETDDRSPREADRATIO = 0x9017;
    public static final int CMD_FACTORY_GETDDRSPREADRATIO = 0x9018;
    public static final int CMD_FACTORY_SETDDRSPREADFREQ = 0x9019;
    public static final int CMD_FACTORY_GETDDRSPREADFREQ = 0x901A;
    /**
     * Test pattern takes 0x901D and 0x901E, but gamma, declared after it, takes 0x901B and 0x901C.
     * Both follow DDR spread frequency at 0x9019 and 0x901A.
     */
    public static final int CMD_FACTORY_SETTESTPATTERN = 0x901D;
    public static final int CMD_FACTORY_GETTESTPATTERN = 0x901E;
    public static final int CMD_FACTORY_SETGAMMA = 0x901B;
    public static final int CMD_FACTORY_GETGAMMA = 0x901C;
    /**
     * NVM reset is 0x9021, a single code with no get. The aging mode pair declared after it is
     * 0x901F and 0x9020, so 0x901B to 0x9021 are all used.
     */
    public static final int CMD_FACTORY_RESETNVM = 0x9021;
    public static final int CMD_FACTORY_SETAGINGMODE = 0x901F;
    public static final int CMD_FACTORY_GETAGINGMODE = 0x9020;
    public static final int CMD_FACTORY_SETPANELINDEX = 0x9022;
    public static final int CMD_FACTORY_GETPANELINDEX = 0x9023;
    public static final int CMD_FACTORY_SETATVINITIALCHANNEL = 0x9024;
    public static final int CMD_FACTORY_GETATVINITIALCHANNEL = 0x9025;
    public static final int CMD_FACTORY_SETPANELFLIPMIRROR = 0x9026;
    public static final int CMD_FACTORY_GETPANELFLIPMIRROR = 0x9027;
    public static final int CMD_FACTORY_SETWATCHDOG = 0x9028;
    public static final int CMD_FACTORY_GETWATCHDOG = 0x9029;
    public static final int CMD_FACTORY_SETUART = 0x902A;
    public static final int CMD_FACTORY_GETUART = 0x902B;
    public static final int CMD_FACTORY_SETOVERMODULATION = 0x902C;
    public static final int CMD_FACTORY_GETOVERMODULATION = 0x902D;
    public static final int CMD_FACTORY_SETFREQUENCYOFFSET = 0x902E;
    public static final int CMD_FACTORY_GETFREQUENCYOFFSET = 0x902F;
    public static final int CMD_FACTORY_SETTUNERBANDWIDTH = 0x9030;
    public static final int CMD_FACTORY_GETTUNERBANDWIDTH = 0x9031;
    public static final int CMD_FACTORY_SETNRTHRESHOLD = 0x9032;
    public static final int CMD_FACTORY_GETNRTHRESHOLD = 0x9033;
    public static final int CMD_FACTORY_SETAVCTHRESHOLD = 0x9034;
    public static final int CMD_FACTORY_GETAVCTHRESHOLD = 0x9035;
    public static final int CMD_FACTORY_SETPOWERMODE = 0x9036;
    public static final int CMD_FACTORY_GETPOWERMODE = 0x9037;
    public static final int CMD_FACTORY_SETPOWERMUSIC = 0x9038;
    public static final int CMD_FACTORY_GETPOWERMUSIC = 0x9039;
    public static final int CMD_FACTORY_SETPOWERMUSICVOL = 0x903A;
    public static final int CMD_FACTORY_GETPOWERMUSICVOL = 0x903B;
    public static final int CMD_FACTORY_SETPOWERMUSICNO = 0x903C;
    public static final int CMD_FACTORY_GETPOWERMUSICNO = 0x903D;
    public static final int CMD_FACTORY_SETSUSPENDMODE = 0x903E;
    public static final int CMD_FACTORY_GETSUSPENDMODE = 0x903F;
    public static final int CMD_FACTORY_SETVBOCLKENABLE = 0x9040;
    public static final int CMD_FACTORY_GETVBOCLKENABLE = 0x9041;
    public static final int CMD_FACTORY_SETVBOSPREADENABLE = 0x9042;
    public static final int CMD_FACTORY_GETVBOSPREADENABLE = 0x9043;
    public static final int CMD_FACTORY_SETVBOSPREADRATIO = 0x9044;
    public static final int CMD_FACTORY_GETVBOSPREADRATIO = 0x9045;
    public static final int CMD_FACTORY_SETVBOSPREADFREQ = 0x9046;
    public static final int CMD_FACTORY_GETVBOSPREADFREQ = 0x9047;
    public static final int CMD_FACTORY_SETVBODRVCUR = 0x9048;
    public static final int CMD_FACTORY_GETVBODRVCUR = 0x9049;
    public static final int CMD_FACTORY_SETVBOEMPHASIS = 0x904A;
    public static final int CMD_FACTORY_GETVBOEMPHASIS = 0x904B;
    public static final int CMD_FACTORY_SETGMACCLKENABLE = 0x904C;
    public static final int CMD_FACTORY_GETGMACCLKENABLE = 0x904D;
    public static final int CMD_FACTORY_SETGMACSPREADENABLE = 0x904E;
    public static final int CMD_FACTORY_GETGMACSPREADENABLE = 0x904F;
    public static final int CMD_FACTORY_SETGMACSPREADRATIO = 0x9050;
    public static final int CMD_FACTORY_GETGMACSPREADRATIO = 0x9051;
    public static final int CMD_FACTORY_SETGMACSPREADFREQ = 0x9052;
    public static final int CMD_FACTORY_GETGMACSPREADFREQ = 0x9053;
    public static final int CMD_FACTORY_SETGMACDRVCUR = 0x9054;
    public static final int CMD_FACTORY_GETGMACDRVCUR = 0x9055;
    public static final int CMD_FACTORY_SETUSB3SPREADENABLE = 0x9056;
    public static final int CMD_FACTORY_GETUSB3SPREADENABLE = 0x9057;
    public static final int CMD_FACTORY_SETUSB3SPREADRATIO = 0x9058;
    public static final int CMD_FACTORY_GETUSB3SPREADRATIO = 0x9059;
    public static final int CMD_FACTORY_SETUSB3SPREADFREQ = 0x905A;
    public static final int CMD_FACTORY_GETUSB3SPREADFREQ = 0x905B;
    public static final int CMD_FACTORY_SETUSB3DRVCUR = 0x905C;
    public static final int CMD_FACTORY_GETUSB3DRVCUR = 0x905D;
    public static final int CMD_FACTORY_SETPLLENABLE = 0x905E;
    public static final int CMD_FACTORY_GETPLLENABLE = 0x905F;
    public static final int CMD_FACTORY_SETCICLKENABLE = 0x9060;
    public static final int CMD_FACTORY_GETCICLKENABLE = 0x9061;
    public static final int CMD_FACTORY_SETVDACENABLE = 0x9062;
    public static final int CMD_FACTORY_GETVDACENABLE = 0x9063;
    /**
     * The AEF setter at 0x9064 has no get. Because of it, the I2C pair is set 0x9065 and get
     * 0x9066, with the set on an odd value. The EDID type pair continues at 0x9067 and 0x9068.
     */
    public static final int CMD_FACTORY_SETAEFENABLE = 0x9064;
    public static final int CMD_FACTORY_SETI2CENABLE = 0x9065;
    public static final int CMD_FACTORY_GETI2CENABLE = 0x9066;
    public static final int CMD_FACTORY_SETEDIDTYPE = 0x9067;
    public static final int CMD_FACTORY_GETEDIDTYPE = 0x9068;
    /**
     * The NLA item pair is 0x906C and 0x906D, but it is declared before the UART data pair at
     * 0x9069 and 0x906A. The panel description getter takes 0x906B. No code uses 0x906E, and MAC
     * address resumes at 0x906F.
     */
    public static final int CMD_FACTORY_SETNLAITEM = 0x906C;
    public static final int CMD_FACTORY_GETNLAITEM = 0x906D;
    public static final int CMD_FACTORY_SETUARTDATA = 0x9069;
    public static final int CMD_FACTORY_GETUARTDATA = 0x906A;
    public static final int CMD_FACTORY_GETPANELDESC = 0x906B;
    /**
     * Sharp gain takes 0x9071 and 0x9072, after the MAC pair declared below it at 0x906F and
     * 0x9070. The ACM gain pair then continues at 0x9073 and 0x9074.
     */
    public static final int CMD_FACTORY_SETSHARPGAIN = 0x9071;
    public static final int CMD_FACTORY_GETSHARPGAIN = 0x9072;
    public static final int CMD_FACTORY_SETMACADDRESS = 0x906F;
    public static final int CMD_FACTORY_GETMACADDRESS = 0x9070;
    public static final int CMD_FACTORY_SETACMGAIN = 0x9073;
    public static final int CMD_FACTORY_GETACMGAIN = 0x9074;
    /**
     * The bin version getter is 0x9091, placed among the 0x907x gain codes in the file.
     * Numerically it follows the spread enable pair at 0x908F and 0x9090.
     */
    public static final int CMD_FACTORY_GETBINVERSIONINFO = 0x9091;
    public static final int CMD_FACTORY_SETDCIGAIN = 0x9075;
    public static final int CMD_FACTORY_GETDCIGAIN = 0x9076;
    public static final int CMD_FACTORY_SETSATGAIN = 0x9077;
    public static final int CMD_FACTORY_GETSATGAIN = 0x9078;
    public static final int CMD_FACTORY_SETHUEGAIN = 0x9079;
    public static final int CMD_FACTORY_GETHUEGAIN = 0x907A;
    public static final int CMD_FACTORY_SETBRIGAIN = 0x907B;
    public static final int CMD_FACTORY_GETBRIGAIN = 0x907C;
    public static final int CMD_FACTORY_SETNRGAIN = 0x907D;
    public static final int CMD_FACTORY_GETNRGAIN = 0x907E;
    public static final int CMD_FACTORY_SETCTIGAIN = 0x907F;
    public static final int CMD_FACTORY_GETCTIGAIN = 0x9080;
    /**
     * Window rotation starts at 0x9082. 0x9081 is taken by the ADC scope getter declared at the
     * end of the factory block, and CTI gain ends at 0x9080. The external chip upgrade at 0x9084
     * is a single code.
     */
    public static final int CMD_FACTORY_SETWINDOWROTATION = 0x9082;
    public static final int CMD_FACTORY_GETWINDOWROTATION = 0x9083;
    public static final int CMD_FACTORY_UPGRADEEXTCHIP = 0x9084;
    public static final int CMD_FACTORY_SETCOMVOLTAGE = 0x9085;
    public static final int CMD_FACTORY_GETCOMVOLTAGE = 0x9086;
    public static final int CMD_FACTORY_SETDRVCURRENT = 0x9087;
    public static final int CMD_FACTORY_GETDRVCURRENT = 0x9088;
    public static final int CMD_FACTORY_SETEMPHASIS = 0x9089;
    public static final int CMD_FACTORY_GETEMPHASIS = 0x908A;
    public static final int CMD_FACTORY_SETSPREADRATIO = 0x908B;
    public static final int CMD_FACTORY_GETSPREADRATIO = 0x908C;
    public static final int CMD_FACTORY_SETSPREADFREQ = 0x908D;
    public static final int CMD_FACTORY_GETSPREADFREQ = 0x908E;
    public static final int CMD_FACTORY_SETSPREADENABLE = 0x908F;
    public static final int CMD_FACTORY_GETSPREADENABLE = 0x9090;
    public static final int CMD_FACTORY_SETAUDIOOUTPUTDELAY = 0x9092;
    public static final int CMD_FACTORY_GETAUDIOOUTPUTDELAY = 0x9093;
    /**
     * The get is declared before the set for M-plus mode, TVD pedestal, EMMC spread, sink delay
     * and WOL mode. The numbers still keep get as set plus one, for example set 0x9094 and get
     * 0x9095.
     */
    public static final int CMD_FACTORY_GETMPLUSMODE = 0x9095;
    public static final int CMD_FACTORY_SETMPLUSMODE = 0x9094;
    public static final int CMD_FACTORY_GETTVDPEDESTALENABLE = 0x9097;
    public static final int CMD_FACTORY_SETTVDPEDESTALENABLE = 0x9096;
    public static final int CMD_FACTORY_SETUARTVGADDCMODE = 0x9098;
    public static final int CMD_FACTORY_GETUARTVGADDCMODE = 0x9099;
    public static final int CMD_FACTORY_GETEMMCSPREADENABLE = 0x909B;
    public static final int CMD_FACTORY_SETEMMCSPREADENABLE = 0x909A;
    public static final int CMD_FACTORY_GETEMMCSPREADRATIO = 0x909D;
    public static final int CMD_FACTORY_SETEMMCSPREADRATIO = 0x909C;
    public static final int CMD_FACTORY_GETEMMCSPREADFREQ = 0x909F;
    public static final int CMD_FACTORY_SETEMMCSPREADFREQ = 0x909E;
    /**
     * Sink delay is set 0x90A0 and get 0x90A1, and factory WOL mode is 0x90A2 and 0x90A3. The
     * system block defines its own WOL mode pair at 0x802B and 0x802C. The two pairs share a name
     * fragment but not a value.
     */
    public static final int CMD_FACTORY_GETSINKDELAY = 0x90A1;
    public static final int CMD_FACTORY_SETSINKDELAY = 0x90A0;
    public static final int CMD_FACTORY_GETWOLMODE = 0x90A3;
    public static final int CMD_FACTORY_SETWOLMODE = 0x90A2;
    /**
     * The ADC scope getter fills 0x9081, the one slot between CTI gain at 0x9080 and window
     * rotation at 0x9082. It has no set code.
     */
    public static final int CMD_FACTORY_GETADCSCOPE = 0x9081;
   
    
    // PC Setting
    public static final int CMD_PCSETTING_CUSTOMER_BASE = 0x4800;
    /**
     * PC setting commands use 0x4000 to 0x4008, and the customer base is 0x4800. Auto adjust at
     * 0x4000 is a single action code. Because of it, every pair after it starts on an odd set
     * value, for example H position set 0x4001 and get 0x4002.
     */
    public static final int CMD_PCSETTING_PCAUTOADJUST = 0x4000;
    public static final int CMD_PCSETTING_SETHPOSITION = 0x4001;
    public static final int CMD_PCSETTING_GETHPOSITION = 0x4002;
    public static final int CMD_PCSETTING_SETVPOSITION = 0x4003;
    public static final int CMD_PCSETTING_GETVPOSITION = 0x4004;
    public static final int CMD_PCSETTING_SETCLOCK = 0x4005;
    public static final int CMD_PCSETTING_GETCLOCK = 0x4006;
    public static final int CMD_PCSETTING_SETPHASE = 0x4007;
    public static final int CMD_PCSETTING_GETPHASE = 0x4008;
    
    // Channel
    public static final int CMD_CHANNEL_CUSTOMER_BASE = 0x6800;
    /**
     * Channel commands run from 0x6000 to 0x6032 without a gap, and the customer base is 0x6800.
     * The next free code is therefore 0x6033. The block mixes read-only codes, action codes and
     * set/get pairs.
     */
    public static final int CMD_CHANNEL_GETMAXTUNERFREQ = 0x6000;
    public static final int CMD_CHANNEL_GETMINTUNERFREQ = 0x6001;
    public static final int CMD_CHANNEL_AUTOSCANBYFULLBAND = 0x6002;
    public static final int CMD_CHANNEL_AUTOSCANBYSPECIFEDBAND = 0x6003;
    public static final int CMD_CHANNEL_MANUALSCANBYSPECIFEDBAND = 0x6004;
    public static final int CMD_CHANNEL_MANUALSCANBYFULLBAND = 0x6005;
    public static final int CMD_CHANNEL_PAUSESCAN = 0x6006;
    public static final int CMD_CHANNEL_RESUMESCAN = 0x6007;
    public static final int CMD_CHANNEL_GETSCANSTATUS = 0x6008;
    public static final int CMD_CHANNEL_GETCURRENTFREQ = 0x6009;
    public static final int CMD_CHANNEL_ENDMANNUALSCAN = 0x600A;
    public static final int CMD_CHANNEL_EXITSCAN = 0x600B;
    public static final int CMD_CHANNEL_FINETUNE = 0x600C;
    /**
     * The AFT pair is set 0x600D and get 0x600E, with the set on an odd value. This differs from
     * the picture pairs such as 0x1000 and 0x1001, which is one more reason not to infer set or
     * get from parity.
     */
    public static final int CMD_CHANNEL_SETAFT = 0x600D;
    public static final int CMD_CHANNEL_GETAFT = 0x600E;
    public static final int CMD_CHANNEL_GETPROGLIST = 0x600F;
    public static final int CMD_CHANNEL_GETCURPROGNUMBER = 0x6010;
    public static final int CMD_CHANNEL_GETPROGIINFO = 0x6011;
    public static final int CMD_CHANNEL_GETAVAILPROGCOUNT = 0x6012;
    public static final int CMD_CHANNEL_SETCHNSWITCHMODE = 0x6013;
    public static final int CMD_CHANNEL_GETCHNSWITCHMODE = 0x6014;
    public static final int CMD_CHANNEL_SELECTPROG = 0x6015;
    public static final int CMD_CHANNEL_SELECTPROGDEFAULT = 0x6016;
    public static final int CMD_CHANNEL_PROGRETURN = 0x6017;
    public static final int CMD_CHANNEL_PROGUP = 0x6018;
    public static final int CMD_CHANNEL_PROGDOWN = 0x6019;
    public static final int CMD_CHANNEL_SETCOLORSYSTEM = 0x601A;
    public static final int CMD_CHANNEL_GETCOLORSYSTEM = 0x601B;
    public static final int CMD_CHANNEL_SETAUDIOSYSTEM = 0x601C;
    public static final int CMD_CHANNEL_GETAUDIOSYSTEM = 0x601D;
    public static final int CMD_CHANNEL_SETMTSMODE = 0x601E;
    public static final int CMD_CHANNEL_GETMTSMODE = 0x601F;
    public static final int CMD_CHANNEL_GETMTSMODELIST = 0x6020;
    public static final int CMD_CHANNEL_SETFREQ = 0x6021;
    public static final int CMD_CHANNEL_GETCURBAND = 0x6022;
    public static final int CMD_CHANNEL_SETVOLOFFSET = 0x6023;
    public static final int CMD_CHANNEL_GETVOLOFFSET = 0x6024;
    /**
     * Favorite, delete and skip, 0x6025 to 0x6027, are single codes with no getter. The lock pair
     * that follows uses 0x6028 and 0x6029.
     */
    public static final int CMD_CHANNEL_FAVORITE = 0x6025;
    public static final int CMD_CHANNEL_DELETE = 0x6026;
    public static final int CMD_CHANNEL_SKIP = 0x6027;
    public static final int CMD_CHANNEL_SETLOCK = 0x6028;
    public static final int CMD_CHANNEL_GETLOCK = 0x6029;
    public static final int CMD_CHANNEL_RENAME = 0x602A;
    public static final int CMD_CHANNEL_SWAP = 0x602B;
    public static final int CMD_CHANNEL_CLEARALL = 0x602C;
    public static final int CMD_CHANNEL_SETTUNERMODE = 0x602D;
    public static final int CMD_CHANNEL_GETTUNERMODE = 0x602E;
    public static final int CMD_CHANNEL_GETFAVORITECOUNT = 0x602F;
    public static final int CMD_CHANNEL_GETSELFAVORITEINFO = 0x6030;
    public static final int CMD_CHANNEL_GETUNSKIPCOUNT = 0x6031;
    public static final int CMD_CHANNEL_GETUNSKIPINFO = 0x6032;
    
    // HDMITx
    public static final int CMD_HDMITX_CUSTOMER_BASE = 0xA800;
    /**
     * HDMI output commands use 0xA000 to 0xA006, and the customer base is 0xA800. The set and
     * list-get codes for timing and colour format come in groups of three. The connection status
     * getter at 0xA006 is the last one.
     */
    public static final int CMD_HDMITX_SETTIMMINGFORMAT = 0xA000;
    public static final int CMD_HDMITX_GETTIMMINGFORMAT = 0xA001;
    public static final int CMD_HDMITX_GETTIMMINGFORMATLIST = 0xA002;
    public static final int CMD_HDMITX_SETCOLORFORMAT = 0xA003;
    public static final int CMD_HDMITX_GETCOLORFORMAT = 0xA004;
    public static final int CMD_HDMITX_GETCOLORFORMATLIST = 0xA005;
    public static final int CMD_HDMITX_GETCONNECTEDSTATUS = 0xA006;
    
    // Source
    public static final int CMD_SOURCE_CUSTOMER_BASE = 0x7800;
    /**
     * Source commands start at 0x7000, and the customer base is 0x7800. Select and deselect take
     * 0x7000 and 0x7001, and the read-only current source id takes 0x7002.
     */
    public static final int CMD_SOURCE_SELECTSOURCE = 0x7000;
    public static final int CMD_SOURCE_DESELECTSOURCE = 0x7001;
    public static final int CMD_SOURCE_GETCURSOURCEID = 0x7002;
    public static final int CMD_SOURCE_SETWINDOWRECT = 0x7003;
    public static final int CMD_SOURCE_GETWINDOWRECT = 0x7004;
    public static final int CMD_SOURCE_GETSELECTSOURCEID = 0x7005;
    public static final int CMD_SOURCE_SETBOOTSOURCE = 0x7006;
    public static final int CMD_SOURCE_GETBOOTSOURCE = 0x7007;
    /**
     * The available source list getter is 0x7009, declared before the full source list getter at
     * 0x7008. Both are gets with no matching set.
     */
    public static final int CMD_SOURCE_GETAVAILSOURCELIST = 0x7009;
    public static final int CMD_SOURCE_GETSOURCELIST = 0x7008;
    public static final int CMD_SOURCE_GETTIMMINGINFO = 0x700A;
    public static final int CMD_SOURCE_GETSIGNALSTATUS = 0x700B;
    public static final int CMD_SOURCE_GETDVIMODE = 0x700C;
    public static final int CMD_SOURCE_SETDUALDISPLAY = 0x700D;
    public static final int CMD_SOURCE_SETDISPLAYONLEFT = 0x700E;
    public static final int CMD_SOURCE_SETFOCUSWINDOW = 0x700F;
    /**
     * The teletext visibility query is 0x7011, and the show command declared after it is 0x7010.
     * The closed caption pair at 0x7019 and 0x701A follows the numeric order instead, show then
     * query.
     */
    public static final int CMD_SOURCE_ISTELETEXTVISIBLE = 0x7011;
    public static final int CMD_SOURCE_SHOWTELETEXT = 0x7010;
    public static final int CMD_SOURCE_SETTELETEXTCOMMAND = 0x7012;
    public static final int CMD_SOURCE_SETTELETEXTSURFACE = 0x7013;
    public static final int CMD_SOURCE_GETTELETEXTCURRENT = 0x7014;
    public static final int CMD_SOURCE_GETTELETEXTLIST = 0x7015;
    public static final int CMD_SOURCE_GETCURTTXAVAILABLE = 0x7016;
    public static final int CMD_SOURCE_SETENABLECC = 0x7017;
    public static final int CMD_SOURCE_GETENABLECC = 0x7018;
    public static final int CMD_SOURCE_SHOWCC = 0x7019;
    public static final int CMD_SOURCE_ISCCVISIBLE = 0x701A;
    public static final int CMD_SOURCE_SETCCCHANNEL = 0x701B;
    public static final int CMD_SOURCE_GETCCCHANNEL = 0x701C;
    public static final int CMD_SOURCE_SETCCSURFACE = 0x701D;
    public static final int CMD_SOURCE_GETCCVCHIP = 0x701E;
    public static final int CMD_SOURCE_GETGRAPHICMODE = 0x701F;
    public static final int CMD_SOURCE_GETMHLSTATUS = 0x7020;
    public static final int CMD_SOURCE_GETMHLINUSE = 0x7021;
    public static final int CMD_SOURCE_SENDRCPKEY = 0x7022;
    public static final int CMD_SOURCE_GETVIDEODEFINITION = 0x7023;
    public static final int CMD_SOURCE_GETMHLSIGNALSTATUS = 0x7024;
    public static final int CMD_SOURCE_GETMHLCBUSSTATUS = 0x7025;
    /**
     * The window handle getter at 0x7026 is followed by the teletext language pair at 0x7028 and
     * 0x7029. 0x7027 is not assigned in this class. Show subtitle at 0x702A is the highest source
     * code.
     */
    public static final int CMD_SOURCE_GETWINHANDLE = 0x7026;
    public static final int CMD_SOURCE_SETTTXLANGUAGE = 0x7028;
    public static final int CMD_SOURCE_GETTTXLANGUAGE = 0x7029;
    public static final int CMD_SOURCE_SHOWSUBTITLE = 0x702A;
    
    // System
    public static final int CMD_SYSTEM_CUSTOMER_BASE = 0x8800;
    /**
     * System commands start at 0x8000, and the customer base is 0x8800. Restore default at 0x8000
     * has no pair. Because of it, the screen blue pair starts odd, with set 0x8001 and get 0x8002.
     */
    public static final int CMD_SYSTEM_RESTOREDEFAULT = 0x8000;
    public static final int CMD_SYSTEM_SETSCREENBLUE = 0x8001;
    public static final int CMD_SYSTEM_GETSCREENBLUE = 0x8002;
    public static final int CMD_SYSTEM_SHUTDOWN = 0x8003;
    public static final int CMD_SYSTEM_SUSPEND = 0x8004;
    public static final int CMD_SYSTEM_RESUME = 0x8005;
    public static final int CMD_SYSTEM_SETPOWERONPANEL = 0x8006;
    public static final int CMD_SYSTEM_GETPOWERONPANEL = 0x8007;
    public static final int CMD_SYSTEM_SETLSADCKEY = 0x8008;
    public static final int CMD_SYSTEM_GETLSADCKEY = 0x8009;
    public static final int CMD_SYSTEM_GETBOOTVERSION = 0x800A;
    public static final int CMD_SYSTEM_SETPANELFIXOUTRATE = 0x800B;
    public static final int CMD_SYSTEM_SETRESUMETIMER = 0x800C;
    public static final int CMD_SYSTEM_SETHDMIEDIDTYPE = 0x800D;
    public static final int CMD_SYSTEM_GETHDMIEDIDTYPE = 0x800E;
    public static final int CMD_SYSTEM_SETCOUNTRY = 0x800F;
    public static final int CMD_SYSTEM_GETCOUNTRY = 0x8010;
    /**
     * The wakeup getter at 0x8011 and current lock getter at 0x8012 have no set codes. The lock
     * password pair declared next is 0x8015 and 0x8016, while the lock enable pair declared after
     * it is 0x8013 and 0x8014.
     */
    public static final int CMD_SYSTEM_GETWAKEUP = 0x8011;
    public static final int CMD_SYSTEM_GETCURRENTLOCK = 0x8012;
    public static final int CMD_SYSTEM_SETLOCKPWD = 0x8015;
    public static final int CMD_SYSTEM_GETLOCKPWD = 0x8016;
    public static final int CMD_SYSTEM_SETLOCKENABLE = 0x8013;
    public static final int CMD_SYSTEM_GETLOCKENABLE = 0x8014;
    public static final int CMD_SYSTEM_SETLOCKSRCENABLE = 0x8017;
    public static final int CMD_SYSTEM_GETLOCKSRCENABLE = 0x8018;
    public static final int CMD_SYSTEM_SETLOCKPARENT = 0x8019;
    public static final int CMD_SYSTEM_GETLOCKPARENT = 0x801A;
    public static final int CMD_SYSTEM_SETLOCKPARENTUNRATING = 0x801B;
    public static final int CMD_SYSTEM_GETLOCKPARENTUNRATING = 0x801C;
    public static final int CMD_SYSTEM_RESTOREPIC = 0x801D;
    public static final int CMD_SYSTEM_RESTOREAUD = 0x801E;
    public static final int CMD_SYSTEM_RESTORESYS = 0x801F;
    /**
     * The EEPROM and AP standby pairs are declared get first, but the set still takes the lower
     * number. For example, set EEPROM data is 0x8020 and get is 0x8021.
     */
    public static final int CMD_SYSTEM_GETEEPROMDATA = 0x8021;
    public static final int CMD_SYSTEM_SETEEPROMDATA = 0x8020;
    public static final int CMD_SYSTEM_GETAPSTANDBY = 0x8023;
    public static final int CMD_SYSTEM_SETAPSTANDBY = 0x8022;
    /**
     * The chip capability getter at 0x8025 and print level setter at 0x8024 share a pair of
     * adjacent values. They are not a set and get of the same setting, and each has no partner.
     */
    public static final int CMD_SYSTEM_GETCHIPCAP = 0x8025;
    public static final int CMD_SYSTEM_SETPRINTLEVEL = 0x8024;
    public static final int CMD_SYSTEM_GETWAKEUPENABLE = 0x8026;
    public static final int CMD_SYSTEM_SETWAKEUPENABLE = 0x8027;
    public static final int CMD_SYSTEM_SETNOSIGNALSUSPEND = 0x8028;
    /**
     * The WOL status getter is 0x802A and its setter is 0x8029, both declared get first. The
     * no-signal suspend setter at 0x8028 has no getter.
     */
    public static final int CMD_SYSTEM_GETWOLSTATUS= 0x802A;
    public static final int CMD_SYSTEM_SETWOLSTATUS = 0x8029;
    public static final int CMD_SYSTEM_SETWOLMODE = 0x802B;
    public static final int CMD_SYSTEM_GETWOLMODE = 0x802C;

    // 3d control
    public static final int CMD_3D_CUSTOMER_BASE = 0x3800;
    /**
     * 3D commands use 0x3000 to 0x300A, and the customer base is 0x3800. Five set/get pairs run
     * set-even, from 0x3000 to 0x3009. The status getter at 0x300A has no set code.
     */
    public static final int CMD_3D_SET3DMODE = 0x3000;
    public static final int CMD_3D_GET3DMODE = 0x3001;
    public static final int CMD_3D_SETSWITCHLR = 0x3002;
    public static final int CMD_3D_GETSWITCHLR = 0x3003;
    public static final int CMD_3D_SETDEPTH = 0x3004;
    public static final int CMD_3D_GETDEPTH = 0x3005;
    public static final int CMD_3D_SETVIEW = 0x3006;
    public static final int CMD_3D_GETVIEW = 0x3007;
    public static final int CMD_3D_SET3DTO2D = 0x3008;
    public static final int CMD_3D_GET3DTO2D = 0x3009;
    public static final int CMD_3D_GET3DSTATUS = 0x300A;
    
    // cec control
    public static final int CMD_CEC_CUSTOMER_BASE = 0x5800;
    /**
     * CEC commands start at 0x5000, and the customer base is 0x5800. This is the one pair where
     * the get takes the lower code, get UI status 0x5000 and set 0x5001. Code that assumes get
     * equals set plus one would be wrong here.
     */
    public static final int CMD_CEC_GETUISTATUS = 0x5000;
    public static final int CMD_CEC_SETUISTATUS = 0x5001;
    public static final int CMD_CEC_SETUICOMMAND = 0x5002;
    public static final int CMD_CEC_DEBUG = 0x5003;
    public static final int CMD_CEC_GETDEVLIST = 0x5004;
    public static final int CMD_CEC_REQUESTMENU = 0x5005;
    public static final int CMD_CEC_SELECTDEVICE = 0x5006;
    public static final int CMD_CEC_SETMENULAG = 0x5007;
    public static final int CMD_CEC_BROADVENDORID = 0x5008;
    /**
     * The send CEC command code at 0x5009 is the highest CEC value. New CEC codes can continue
     * from 0x500A, staying below the customer base at 0x5800.
     */
    public static final int CMD_CEC_SENDCECCMD = 0x5009;


}
