/*
 * Converts between three forms of a country and of a language-plus-region locale: a constant of
 * the nested COUNTRY or LOCALE enum, a fixed integer (0 to 116 for countries, 0 to 152 for
 * locales, -1 for ETC), and a string such as "KR" or "ko_KR". Methods on each enum constant go
 * from the constant to its number or its string, and the static methods of the outer class go back
 * from a number or a string to a constant, returning ETC for anything they do not know. The
 * numbers and strings are written out case by case rather than taken from ordinal() or name(), so
 * the switch tables and the conditional chains have to be kept in step by hand. Only ETC's two
 * string methods read shared state, the JVM default Locale, so their results depend on when and
 * where they run.
 */
package kr.co.callalin.mdev.locale;

import java.util.Locale;

/**
 * Has no fields; it only groups the two enums and the four static reverse lookups, so callers need
 * no setup and no call order. Apart from the ETC fallbacks, which read the JVM default Locale,
 * every method here is a fixed table lookup whose result depends only on its argument or receiver.
 */
public class NXLocale {
    /**
     * Each named constant carries one number, from getCountryCodeNumber, and one two-letter region
     * string, from getCountryCode; the constants are listed in four regional blocks and each one's
     * number equals its position in this list, from Australia at 0 to UnitedArabEmirates at 116.
     * That match with ordinal() is kept only by hand, because the numbers are spelled out in a
     * switch, so inserting a constant mid-list shifts ordinal() but leaves the numbers alone. A
     * constant added without cases in getCountryCodeNumber, getCountryCode, the static
     * getCountryCode(String) and getCountryFromCodeNumber gets -1 and the default locale's region,
     * and can never be looked up again.
     */
    public enum COUNTRY
    {
        // Asia
        Australia,      // Australia 0
        /**
         * getCountryCode() returns "BN" for this constant; number and string travel together, so
         * both getCountryFromCodeNumber(1) and getCountryCode("BN") lead back to Brunei.
         */
        Brunei,         // Brunei 1
        /**
         * Returns "CN" as its region string; in the static getCountryCode(String) chain "CN" is
         * the third string tested, so that lookup settles after three equals calls.
         */
        China,          // China 2
        /**
         * Has its own number 3 and string "GU", separate from UnitedStates at 86 with "US", so a
         * caller comparing constants treats the two as different countries.
         */
        Guam,           // Guam 3
        /**
         * Kept apart from China: HongKong is 4 with "HK" while China is 2 with "CN", and Macau is
         * a third constant again, 8 with "MO".
         */
        HongKong,       // HongKong 4
        /**
         * Region string "ID"; LOCALE.ID_ID uses the same two letters after its underscore, though
         * no method here converts between the two enums.
         */
        Indonesia,      // Indonesia 5
        /**
         * Region string "JP"; getCountryCode("jp") in lower case does not match, because the
         * static lookup compares with case-sensitive equals and falls through to ETC.
         */
        Japan,          // Japan 6
        /**
         * Worked round trip: getCountryCodeNumber() gives 7 and getCountryFromCodeNumber(7) gives
         * Korea back; getCountryCode() gives "KR", and getCountryCode("KR") gives Korea back. A
         * JVM whose default locale is Korean in Korea reports "KR" from Locale.getCountry(), which
         * the static lookup also maps here.
         */
        Korea,          // Korea  7
        /**
         * Region string "MO"; LOCALE has three Macau entries (EN_MO, PT_MO, ZH_MO at 10 to 12), so
         * one COUNTRY constant can stand beside several LOCALE constants.
         */
        Macau,          // Macau  8
        /**
         * Region string "MY"; the name and the string share no fixed rule, so lookups must always
         * be made with the two-letter string, never with the constant's name.
         */
        Malaysia,       // Malaysia  9
        /**
         * Region string "MN"; close to Montenegro ("ME") and Montserrat ("MS"), which are separate
         * constants with numbers 35 and 70.
         */
        Mongolia,       // Mongolia  10
        /**
         * The string is "NZ"; passing the constant's name, getCountryCode("NewZealand"), tests all
         * 117 strings without a match and returns ETC.
         */
        NewZealand,     // NewZealand  11
        /**
         * Region string "PH"; its number 12 also happens to be a valid LOCALE number, where
         * getLocaleFromCodeNumber(12) gives ZH_MO, so country and locale numbers must not be
         * mixed.
         */
        Philippines,    // Philippines  12
        /**
         * Region string "SG"; LOCALE has three Singapore entries at 19, 20 and 21, none of which
         * share Singapore's country number 13.
         */
        Singapore,      // Singapore  13
        /**
         * The string is "LK", not built from the name's initials; getCountryCode("SL") therefore
         * returns ETC rather than this constant.
         */
        SriLanka,       // SriLanka  14
        /**
         * Region string "TW"; LOCALE.ZH_TW is the matching language-plus-region entry at locale
         * number 25.
         */
        Taiwan,         // Taiwan  15
        /**
         * Region string "TH"; its number 16 is the position it holds in this list, counting from
         * Australia at 0.
         */
        Thailand,       // Thailand  16
        /**
         * Last constant of the Asia block, number 17; the Europe block continues at 18 with
         * Albania, so the number ranges of the blocks never overlap.
         */
        Vietnam,        // Vietnam  17

        // Europe
        Albania,        // Albania  18
        /**
         * Region string "BE"; its country number is 19 while its three LOCALE entries NL_BE, FR_BE
         * and DE_BE are 29 to 31, and getLocaleFromCodeNumber(19) would instead return MS_SG.
         */
        Belgium,        // Belgium  19
        /**
         * Region string "CY"; LOCALE lists two Cyprus entries, EL_CY and TR_CY, at 32 and 33.
         */
        Cyprus,         // Cyprus  20
        /**
         * Region string "CZ"; CzechRepublic is one constant and its string is two letters, so the
         * lookup never sees the name's length.
         */
        CzechRepublic,  // CzechRepublic  21
        /**
         * Region string "DK"; the string does not follow the English name's first letters, so it
         * must be copied exactly into the static lookup chain.
         */
        Denmark,        // Denmark  22
        /**
         * The string is "DE"; getCountryCode("GE") matches nothing and returns ETC.
         */
        Germany,        // Germany  23
        /**
         * The string is "ES"; searching by the English name's letters such as "SP" ends at ETC.
         */
        Spain,          // Spain  24
        /**
         * Region string "FR"; several LOCALE constants in other countries (FR_BE, FR_CH, FR_CA
         * among them) share the same lower-case first part.
         */
        France,         // France  25
        /**
         * Region string "IS"; the number 26 must match case 26 in getCountryFromCodeNumber for the
         * round trip to hold.
         */
        Iceland,        // Iceland  26
        /**
         * Region string "IE"; the name's first letters would suggest otherwise, so the chain must
         * hold "IE" exactly.
         */
        Ireland,        // Ireland  27
        /**
         * Region string "IT"; LOCALE also has IT_CH and IT_MT, entries whose region parts belong
         * to other countries.
         */
        Italy,          // Italy  28
        /**
         * Region string "LI"; its locale partner DE_LI sits at locale number 42, unrelated to the
         * country number 29.
         */
        Liechtenstein,  // Liechtenstein  29
        /**
         * Region string "LU"; LOCALE has three Luxembourg entries, DE_LU, FR_LU and LB_LU, at 43
         * to 45.
         */
        Luxembourg,     // Luxembourg  30
        /**
         * Region string "MK"; the number 31 is the position in this list, not an alphabetical
         * rank.
         */
        Macedonia,      // Macedonia  31
        /**
         * Numbered 32 because it is declared right after Macedonia; the block is not alphabetical,
         * so a new constant's number must be read from its declared position, not from its name.
         */
        Hungary,        // Hungary  32
        /**
         * Region string "MT"; LOCALE has MT_MT, EN_MT and IT_MT at 48 to 50 for this one country.
         */
        Malta,          // Malta  33
        /**
         * Region string "MD"; close to "MK" and "ME", all distinct, so the chain's first-match
         * order has no effect on which country is found.
         */
        Moldova,        // Moldova  34
        /**
         * Region string "ME"; not to be confused with Mexico ("MX") or Montserrat ("MS").
         */
        Montenegro,     // Montenegro  35
        /**
         * The string is "NL"; the constant's name is not English, but lookups go by the string, so
         * the spelling of the name has no effect on them.
         */
        Nederland,      // Nederland  36
        /**
         * Region string "NO"; LOCALE.NO_NO at 54 is the matching locale entry.
         */
        Norway,         // Norway  37
        /**
         * Numbered 38 because it follows Norway in the list, even though the region string is
         * "AT"; both tables must use 38.
         */
        Austria,        // Austria  38
        /**
         * Region string "PL"; number 39 here and 56 for LOCALE.PL_PL, so the two enums number the
         * same place differently.
         */
        Poland,         // Poland  39
        /**
         * Region string "PT"; Portugal's locale PT_PT is 57 while PT_BR, PT_MO, PT_GW and PT_MZ
         * belong to other countries.
         */
        Portugal,       // Portugal  40
        /**
         * Region string "RU"; a lookup with the three-letter "RUS" matches no entry and yields
         * ETC.
         */
        Russia,         // Russia  41
        /**
         * The string is "CH", which an English-name guess would not give; LOCALE has DE_CH, FR_CH
         * and IT_CH at 59 to 61.
         */
        Switzerland,    // Switzerland  42
        /**
         * Region string "FI"; LOCALE has two Finland entries, FI_FI and SV_FI, at 62 and 63.
         */
        Finland,        // Finland  43
        /**
         * Region string "SE"; LOCALE.SV_SE at 64 comes right after SV_FI, which shares its first
         * part but not its region.
         */
        Sweden,         // Sweden  44
        /**
         * Region string "TR"; LOCALE also has TR_CY, whose region part points to Cyprus instead.
         */
        Turkey,         // Turkey  45
        /**
         * The string is "GB", not the name; getCountryCode("UK") tests all 117 strings and returns
         * ETC, and 46 is the last Europe number.
         */
        UK,             // UK  46

        // America
        Anguilla,       // Anguilla  47
        /**
         * Region string "AG"; Anguilla just above uses "AI", so the two differ only in the second
         * letter.
         */
        AntiguaAndBarbuda,  // AntiguaAndBarbuda   48
        /**
         * Region string "AR"; LOCALE.ET_AR at 69 is the Argentina entry in the locale table.
         */
        Argentina,          // Argentina    49
        /**
         * Region string "BB"; the number 50 sits within the America block that runs from 47 to 86.
         */
        Barbados,           // Barbados     50
        /**
         * Region string "BZ"; the chain compares whole strings, so "B" or "BZE" do not match.
         */
        Belize,             // Belize   51
        /**
         * Region string "BM"; compare Bahamas at "BS" and Barbados at "BB", all separate
         * constants.
         */
        Bermuda,            // Bermuda  52
        /**
         * Region string "BO"; LOCALE.ET_BO is its locale entry at 73.
         */
        Bolivia,            // Bolivia  53
        /**
         * Region string "BR"; LOCALE.PT_BR is its locale entry at 74.
         */
        Brazil,             // Brazil   54
        /**
         * The string is "VG", unrelated to the name's first letters, so "BV" or "BVI" end at ETC.
         */
        BritishVirginIslands,   // BritishVirginIslands 55
        /**
         * The string is "KY", so "CI" would instead resolve to IvoryCoast.
         */
        CaymanIslands,          // CaymanIslands    56
        /**
         * Region string "CL"; the number 57 must equal case 57 of getCountryFromCodeNumber.
         */
        Chile,                  // Chile    57
        /**
         * Region string "CO"; close to "CR" for CostaRica, both tested as whole strings.
         */
        Colombia,               // Colombia     58
        /**
         * Region string "CR"; LOCALE.ET_CR at 79 is its locale entry.
         */
        CostaRica,              // CostaRica    59
        /**
         * Dominica is "DM" and 60, while the next constant Dominican is "DO" and 61; confusing the
         * two strings gives the other country, not ETC.
         */
        Dominica,               // Dominica 60
        /**
         * Region string "DO"; see Dominica just above for the neighbouring, easily confused entry.
         */
        Dominican,              // Dominican    61
        /**
         * Region string "EC"; the locale entry ET_EC has number 82, not 62.
         */
        Ecuador,                // Ecuador  62
        /**
         * The string is "SV", so "ES" would resolve to Spain rather than this constant.
         */
        ElSalvador,             // ElSalvador   63
        /**
         * Region string "GD"; number 64.
         */
        Grenada,                // Grenada  64
        /**
         * Region string "GT"; number 65 within the America block.
         */
        Guatemala,              // Guatemala    65
        /**
         * Region string "GY"; LOCALE has three Guyana entries, EN_GY, HI_GY and UR_GY, at 86 to
         * 88.
         */
        Guyana,                 // Guyana   66
        /**
         * Region string "HN"; number 67.
         */
        Honduras,               // Honduras     67
        /**
         * Region string "JM"; number 68.
         */
        Jamaica,                // Jamaica  68
        /**
         * Region string "MX"; LOCALE.ET_MX is its locale entry at 91.
         */
        Mexico,                 // Mexico   69
        /**
         * Region string "MS"; its LOCALE entry EN_MS is 92, showing again that country and locale
         * numbers are separate sequences.
         */
        Montserrat,             // Montserrat   70
        /**
         * Region string "NI"; number 71.
         */
        Nicaragua,              // Nicaragua    71
        /**
         * Region string "PA"; number 72.
         */
        Panama,                 // Panama   72
        /**
         * Region string "PY"; LOCALE has ET_PY and GN_PY at 95 and 96.
         */
        Paraguay,               // Paraguay     73
        /**
         * Region string "PE"; LOCALE has three Peru entries, AY_PE, ET_PE and QY_PE, at 97 to 99.
         */
        Peru,                   // Peru 74
        /**
         * The string is "KN"; "SK" would not match here and would resolve to nothing in this
         * chain.
         */
        SaintKittsAndNevis,     // SaintKittsAndNevis   75
        /**
         * Region string "LC"; number 76.
         */
        SaintLucia,             // SaintLucia   76
        /**
         * Region string "VC"; LOCALE has EN_VC and FR_VC at 102 and 103.
         */
        SaintVincentAndTheGrenadines,   // SaintVincentAndTheGrenadines 77
        /**
         * Region string "SR"; LOCALE.NL_SR is its locale entry at 104.
         */
        Suriname,                       // Suriname     78
        /**
         * Region string "BS"; the name is not in alphabetical position here, its number 79 comes
         * from the declared order.
         */
        Bahamas,                        // Bahamas      79
        /**
         * Region string "TT"; number 80.
         */
        TrinidadAndTobago,              // TrinidadAndTobago    80
        /**
         * Region string "TC"; number 81.
         */
        TurksAndCaicosIslands,          // TurksAndCaicosIslands    81
        /**
         * Region string "UY"; number 82.
         */
        Uruguay,                        // Uruguay      82
        /**
         * Region string "VE"; number 83.
         */
        Venezuela,                      // Venezuela    83
        /**
         * Canada, PuertoRico and UnitedStates close the America block out of alphabetical order,
         * with 84, 85 and 86, because numbers follow declaration position.
         */
        Canada,                         // Canada   84
        /**
         * Region string "PR"; LOCALE has EN_PR and ET_PR at 112 and 113.
         */
        PuertoRico,                     // PuertoRico   85
        /**
         * The string is "US", so getCountryCode("USA") returns ETC; 86 is the last America number,
         * and Armenia continues at 87.
         */
        UnitedStates,                   // USA          86

        // Africa
        Armenia,                        // Armenia(Asia)    87
        /**
         * Region string "BH"; numbered 88, right after Armenia at 87 which opens this block.
         */
        Bahrain,                        // Bahrain          88
        /**
         * Region string "BW"; number 89.
         */
        Botswana,                       // Botswana         89
        /**
         * Region string "CM"; LOCALE has EN_CM and FR_CM at 118 and 119.
         */
        Cameroon,                       // Cameroon         90
        /**
         * The string is "CI"; "IC" matches nothing and returns ETC.
         */
        IvoryCoast,                     // IvoryCoast       91
        /**
         * Region string "EG"; LOCALE.AR_EG is its locale entry at 121.
         */
        Egypt,                          // Egypt            92
        /**
         * GuineaBissau ("GW", 93), Guinea ("GN", 94) and EquatorialGuinea ("GQ", 95) are three
         * separate constants with similar names; only the exact two-letter string picks between
         * them.
         */
        GuineaBissau,                   // GuineaBissau     93
        /**
         * Region string "GN"; see GuineaBissau just above for the neighbouring entries.
         */
        Guinea,                         // Guinea           94
        /**
         * Region string "GQ"; LOCALE has ET_GQ and FR_GQ at 124 and 125.
         */
        EquatorialGuinea,               // EquatorialGuinea 95
        /**
         * Region string "IN"; LOCALE has HI_IN and EN_IN at 126 and 127.
         */
        India,                          // India            96
        /**
         * Region string "IL"; LOCALE has HE_IL and AR_IL at 128 and 129.
         */
        Israel,                         // Israel           97
        /**
         * Region string "JO"; number 98.
         */
        Jordan,                         // Jordan           98
        /**
         * Region string "KE"; number 99.
         */
        Kenya,                          // Kenya            99
        /**
         * Region string "KW"; number 100.
         */
        Kuwait,                         // Kuwait           100
        /**
         * Region string "LB"; LOCALE's LB_LU uses the same letters as its first part but belongs
         * to Luxembourg, since the region part there is "LU".
         */
        Lebanon,                        // Lebanon          101
        /**
         * Region string "MG"; LOCALE has FR_MG and MG_MG at 134 and 135.
         */
        Madagascar,                     // Madagascar       102
        /**
         * Region string "ML"; number 103.
         */
        Mali,                           // Mali             103
        /**
         * Region string "MA"; Morocco is 104 and Mauritius 105 in both getCountryCodeNumber and
         * getCountryFromCodeNumber.
         */
        Morocco,                        // Morocco          104
        /**
         * Region string "MU"; declared after Morocco, which sets its number to 105.
         */
        Mauritius,                      // Mauritius        105
        /**
         * Region string "MZ"; number 106.
         */
        Mozambique,                     // Mozambique       106
        /**
         * Niger is "NE" and Nigeria is "NG"; the similar names make the strings, not the names,
         * the only safe key.
         */
        Niger,                          // Niger            107
        /**
         * Region string "NG"; number 108.
         */
        Nigeria,                        // Nigeria          108
        /**
         * Region string "OM"; number 109.
         */
        Oman,                           // Oman             109
        /**
         * Region string "QA"; number 110.
         */
        Qatar,                          // Qatar            110
        /**
         * The string is "CF"; LOCALE has FR_CF and SG_CF at 144 and 145.
         */
        CentralAfricanRepublic,         // CentralAfricanRepublic   111
        /**
         * Region string "SA"; number 112.
         */
        SaudiArabia,                    // SaudiArabia      112
        /**
         * Region string "SN"; number 113.
         */
        Senegal,                        // Senegal          113
        /**
         * The string is "ZA", so "SA" would instead resolve to SaudiArabia; LOCALE has AF_ZA,
         * EN_ZA and ZU_ZA at 148 to 150.
         */
        SouthAfrica,                    // SouthAfrica      114
        /**
         * Region string "TN"; number 115.
         */
        Tunisia,                        // Tunisia          115
        /**
         * Highest country number, 116, and the last string "AE" in the static chain, so
         * getCountryCode("AE") needs all 117 comparisons before it matches.
         */
        UnitedArabEmirates,             // UnitedArabEmirates   116

        /**
         * Catch-all for any number or string the lookups don't know; its number is -1 rather than
         * its ordinal 117, and its region string is not fixed but read from the JVM default locale
         * on each call.
         */
        ETC;            // ETC          -1

        /**
         * Gets the number from a switch with one case per named country; there is no default
         * branch, so ETC, or any constant left without a case, keeps the -1 it started with.
         * Because the values are spelled out, reordering the constants leaves every returned
         * number unchanged. getCountryFromCodeNumber is the exact inverse: for 0 to 116 it returns
         * the constant that produced the number, and for -1 it returns ETC.
         */
        public int getCountryCodeNumber()
        {
            // Starting at -1 is what gives ETC its number; getCountryFromCodeNumber(-1) falls into
            // its default branch and returns ETC, so even ETC survives a round trip.
            int code = -1;
            // Each case assigns and then breaks; dropping a break would let the next case
            // overwrite the value, so Korea would report 8, Macau's number.
            switch (this)
            {
                // Asia
                case Australia:
                    // 0 is the lowest number handed out; getCountryFromCodeNumber must map 0 back
                    // to Australia, so changing one table alone breaks the round trip.
                    code = 0;
                    break;
                case Brunei:
                    // Must match case 1 in getCountryFromCodeNumber; if this were changed to 2,
                    // Brunei would read back as China.
                    code = 1;
                    break;
                case China:
                    // Must match case 2 in getCountryFromCodeNumber, which returns China.
                    code = 2;
                    break;
                case Guam:
                    // Must match case 3 in getCountryFromCodeNumber, which returns Guam.
                    code = 3;
                    break;
                case HongKong:
                    // Must match case 4 in getCountryFromCodeNumber, which returns HongKong.
                    code = 4;
                    break;
                case Indonesia:
                    // Must match case 5 in getCountryFromCodeNumber, which returns Indonesia.
                    code = 5;
                    break;
                case Japan:
                    // Must match case 6 in getCountryFromCodeNumber, which returns Japan.
                    code = 6;
                    break;
                case Korea:
                    // Must match case 7 in getCountryFromCodeNumber; writing 70 here would make
                    // Korea read back as Montserrat.
                    code = 7;
                    break;
                case Macau:
                    // Must match case 8 in getCountryFromCodeNumber, which returns Macau.
                    code = 8;
                    break;
                case Malaysia:
                    // Must match case 9 in getCountryFromCodeNumber, which returns Malaysia.
                    code = 9;
                    break;
                case Mongolia:
                    // Must match case 10 in getCountryFromCodeNumber, which returns Mongolia.
                    code = 10;
                    break;
                case NewZealand:
                    // Must match case 11 in getCountryFromCodeNumber, which returns NewZealand.
                    code = 11;
                    break;
                case Philippines:
                    // Must match case 12 in getCountryFromCodeNumber, which returns Philippines.
                    code = 12;
                    break;
                case Singapore:
                    // Must match case 13 in getCountryFromCodeNumber, which returns Singapore.
                    code = 13;
                    break;
                case SriLanka:
                    // Must match case 14 in getCountryFromCodeNumber, which returns SriLanka.
                    code = 14;
                    break;
                case Taiwan:
                    // Must match case 15 in getCountryFromCodeNumber, which returns Taiwan.
                    code = 15;
                    break;
                case Thailand:
                    // Must match case 16 in getCountryFromCodeNumber, which returns Thailand.
                    code = 16;
                    break;
                case Vietnam:
                    // Highest Asia number; getCountryFromCodeNumber(17) returns Vietnam, and 18
                    // starts the Europe block.
                    code = 17;
                    break;

                // Europe
                case Albania:
                    // Continues right after Vietnam's 17 so numbers stay unique across blocks; a
                    // duplicate here would make getCountryFromCodeNumber return only one of the
                    // two countries.
                    code = 18;
                    break;
                case Belgium:
                    // Must match case 19 in getCountryFromCodeNumber, which returns Belgium.
                    code = 19;
                    break;
                case Cyprus:
                    // Must match case 20 in getCountryFromCodeNumber, which returns Cyprus.
                    code = 20;
                    break;
                case CzechRepublic:
                    // Must match case 21 in getCountryFromCodeNumber, which returns CzechRepublic.
                    code = 21;
                    break;
                case Denmark:
                    // Must match case 22 in getCountryFromCodeNumber, which returns Denmark.
                    code = 22;
                    break;
                case Germany:
                    // Must match case 23 in getCountryFromCodeNumber, which returns Germany.
                    code = 23;
                    break;
                case Spain:
                    // Must match case 24 in getCountryFromCodeNumber, which returns Spain.
                    code = 24;
                    break;
                case France:
                    // Must match case 25 in getCountryFromCodeNumber, which returns France.
                    code = 25;
                    break;
                case Iceland:
                    // Must match case 26 in getCountryFromCodeNumber, which returns Iceland.
                    code = 26;
                    break;
                case Ireland:
                    // Must match case 27 in getCountryFromCodeNumber, which returns Ireland.
                    code = 27;
                    break;
                case Italy:
                    // Must match case 28 in getCountryFromCodeNumber, which returns Italy.
                    code = 28;
                    break;
                case Liechtenstein:
                    // Must match case 29 in getCountryFromCodeNumber, which returns Liechtenstein.
                    code = 29;
                    break;
                case Luxembourg:
                    // Must match case 30 in getCountryFromCodeNumber, which returns Luxembourg.
                    code = 30;
                    break;
                case Macedonia:
                    // Must match case 31 in getCountryFromCodeNumber, which returns Macedonia.
                    code = 31;
                    break;
                case Hungary:
                    // 32 because Hungary is declared after Macedonia, not because of its name;
                    // getCountryFromCodeNumber(32) returns Hungary.
                    code = 32;
                    break;
                case Malta:
                    // Must match case 33 in getCountryFromCodeNumber, which returns Malta.
                    code = 33;
                    break;
                case Moldova:
                    // Must match case 34 in getCountryFromCodeNumber, which returns Moldova.
                    code = 34;
                    break;
                case Montenegro:
                    // Must match case 35 in getCountryFromCodeNumber, which returns Montenegro.
                    code = 35;
                    break;
                case Nederland:
                    // Must match case 36 in getCountryFromCodeNumber, which returns Nederland.
                    code = 36;
                    break;
                case Norway:
                    // Must match case 37 in getCountryFromCodeNumber, which returns Norway.
                    code = 37;
                    break;
                case Austria:
                    // 38 follows Norway's 37 in declared order; getCountryFromCodeNumber(38)
                    // returns Austria.
                    code = 38;
                    break;
                case Poland:
                    // Must match case 39 in getCountryFromCodeNumber, which returns Poland.
                    code = 39;
                    break;
                case Portugal:
                    // Must match case 40 in getCountryFromCodeNumber, which returns Portugal.
                    code = 40;
                    break;
                case Russia:
                    // Must match case 41 in getCountryFromCodeNumber, which returns Russia.
                    code = 41;
                    break;
                case Switzerland:
                    // Must match case 42 in getCountryFromCodeNumber, which returns Switzerland.
                    code = 42;
                    break;
                case Finland:
                    // Must match case 43 in getCountryFromCodeNumber, which returns Finland.
                    code = 43;
                    break;
                case Sweden:
                    // Must match case 44 in getCountryFromCodeNumber, which returns Sweden.
                    code = 44;
                    break;
                case Turkey:
                    // Must match case 45 in getCountryFromCodeNumber, which returns Turkey.
                    code = 45;
                    break;
                case UK:
                    // Highest Europe number; getCountryFromCodeNumber(46) returns UK and 47 starts
                    // the America block.
                    code = 46;
                    break;

                // America

                case Anguilla:
                    // Continues from UK's 46; getCountryFromCodeNumber(47) returns Anguilla.
                    code = 47;
                    break;
                case AntiguaAndBarbuda:
                    // Must match case 48 in getCountryFromCodeNumber, which returns
                    // AntiguaAndBarbuda.
                    code = 48;
                    break;
                case Argentina:
                    // Must match case 49 in getCountryFromCodeNumber, which returns Argentina.
                    code = 49;
                    break;
                case Barbados:
                    // Must match case 50 in getCountryFromCodeNumber, which returns Barbados.
                    code = 50;
                    break;
                case Belize:
                    // Must match case 51 in getCountryFromCodeNumber, which returns Belize.
                    code = 51;
                    break;
                case Bermuda:
                    // Must match case 52 in getCountryFromCodeNumber, which returns Bermuda.
                    code = 52;
                    break;
                case Bolivia:
                    // Must match case 53 in getCountryFromCodeNumber, which returns Bolivia.
                    code = 53;
                    break;
                case Brazil:
                    // Must match case 54 in getCountryFromCodeNumber, which returns Brazil.
                    code = 54;
                    break;
                case BritishVirginIslands:
                    // Must match case 55 in getCountryFromCodeNumber, which returns
                    // BritishVirginIslands.
                    code = 55;
                    break;
                case CaymanIslands:
                    // Must match case 56 in getCountryFromCodeNumber, which returns CaymanIslands.
                    code = 56;
                    break;
                case Chile:
                    // Must match case 57 in getCountryFromCodeNumber, which returns Chile.
                    code = 57;
                    break;
                case Colombia:
                    // Must match case 58 in getCountryFromCodeNumber, which returns Colombia.
                    code = 58;
                    break;
                case CostaRica:
                    // Must match case 59 in getCountryFromCodeNumber, which returns CostaRica.
                    code = 59;
                    break;
                case Dominica:
                    // 60 for Dominica and 61 for Dominican; swapping them in one table but not the
                    // other makes each read back as the other.
                    code = 60;
                    break;
                case Dominican:
                    // Must match case 61 in getCountryFromCodeNumber, which returns Dominican.
                    code = 61;
                    break;
                case Ecuador:
                    // Must match case 62 in getCountryFromCodeNumber, which returns Ecuador.
                    code = 62;
                    break;
                case ElSalvador:
                    // Must match case 63 in getCountryFromCodeNumber, which returns ElSalvador.
                    code = 63;
                    break;
                case Grenada:
                    // Must match case 64 in getCountryFromCodeNumber, which returns Grenada.
                    code = 64;
                    break;
                case Guatemala:
                    // Must match case 65 in getCountryFromCodeNumber, which returns Guatemala.
                    code = 65;
                    break;
                case Guyana:
                    // Must match case 66 in getCountryFromCodeNumber, which returns Guyana.
                    code = 66;
                    break;
                case Honduras:
                    // Must match case 67 in getCountryFromCodeNumber, which returns Honduras.
                    code = 67;
                    break;
                case Jamaica:
                    // Must match case 68 in getCountryFromCodeNumber, which returns Jamaica.
                    code = 68;
                    break;
                case Mexico:
                    // Must match case 69 in getCountryFromCodeNumber, which returns Mexico.
                    code = 69;
                    break;
                case Montserrat:
                    // Must match case 70 in getCountryFromCodeNumber, which returns Montserrat.
                    code = 70;
                    break;
                case Nicaragua:
                    // Must match case 71 in getCountryFromCodeNumber, which returns Nicaragua.
                    code = 71;
                    break;
                case Panama:
                    // Must match case 72 in getCountryFromCodeNumber, which returns Panama.
                    code = 72;
                    break;
                case Paraguay:
                    // Must match case 73 in getCountryFromCodeNumber, which returns Paraguay.
                    code = 73;
                    break;
                case Peru:
                    // Must match case 74 in getCountryFromCodeNumber, which returns Peru.
                    code = 74;
                    break;
                case SaintKittsAndNevis:
                    // Must match case 75 in getCountryFromCodeNumber, which returns
                    // SaintKittsAndNevis.
                    code = 75;
                    break;
                case SaintLucia:
                    // Must match case 76 in getCountryFromCodeNumber, which returns SaintLucia.
                    code = 76;
                    break;
                case SaintVincentAndTheGrenadines:
                    // Must match case 77 in getCountryFromCodeNumber, which returns
                    // SaintVincentAndTheGrenadines.
                    code = 77;
                    break;
                case Suriname:
                    // Must match case 78 in getCountryFromCodeNumber, which returns Suriname.
                    code = 78;
                    break;
                case Bahamas:
                    // Must match case 79 in getCountryFromCodeNumber, which returns Bahamas.
                    code = 79;
                    break;
                case TrinidadAndTobago:
                    // Must match case 80 in getCountryFromCodeNumber, which returns
                    // TrinidadAndTobago.
                    code = 80;
                    break;
                case TurksAndCaicosIslands:
                    // Must match case 81 in getCountryFromCodeNumber, which returns
                    // TurksAndCaicosIslands.
                    code = 81;
                    break;
                case Uruguay:
                    // Must match case 82 in getCountryFromCodeNumber, which returns Uruguay.
                    code = 82;
                    break;
                case Venezuela:
                    // Must match case 83 in getCountryFromCodeNumber, which returns Venezuela.
                    code = 83;
                    break;
                case Canada:
                    // Must match case 84 in getCountryFromCodeNumber, which returns Canada.
                    code = 84;
                    break;
                case PuertoRico:
                    // Must match case 85 in getCountryFromCodeNumber, which returns PuertoRico.
                    code = 85;
                    break;
                case UnitedStates:
                    // Highest America number; getCountryFromCodeNumber(86) returns UnitedStates
                    // and 87 starts the next block.
                    code = 86;
                    break;

                // Africa
                case Armenia:
                    // Continues from UnitedStates' 86; getCountryFromCodeNumber(87) returns
                    // Armenia.
                    code = 87;
                    break;
                case Bahrain:
                    // Must match case 88 in getCountryFromCodeNumber, which returns Bahrain.
                    code = 88;
                    break;
                case Botswana:
                    // Must match case 89 in getCountryFromCodeNumber, which returns Botswana.
                    code = 89;
                    break;
                case Cameroon:
                    // Must match case 90 in getCountryFromCodeNumber, which returns Cameroon.
                    code = 90;
                    break;
                case IvoryCoast:
                    // Must match case 91 in getCountryFromCodeNumber, which returns IvoryCoast.
                    code = 91;
                    break;
                case Egypt:
                    // Must match case 92 in getCountryFromCodeNumber, which returns Egypt.
                    code = 92;
                    break;
                case GuineaBissau:
                    // GuineaBissau 93, Guinea 94 and EquatorialGuinea 95 follow declaration order;
                    // getCountryFromCodeNumber uses the same three numbers.
                    code = 93;
                    break;
                case Guinea:
                    // Must match case 94 in getCountryFromCodeNumber, which returns Guinea.
                    code = 94;
                    break;
                case EquatorialGuinea:
                    // Must match case 95 in getCountryFromCodeNumber, which returns
                    // EquatorialGuinea.
                    code = 95;
                    break;
                case India:
                    // Must match case 96 in getCountryFromCodeNumber, which returns India.
                    code = 96;
                    break;
                case Israel:
                    // Must match case 97 in getCountryFromCodeNumber, which returns Israel.
                    code = 97;
                    break;
                case Jordan:
                    // Must match case 98 in getCountryFromCodeNumber, which returns Jordan.
                    code = 98;
                    break;
                case Kenya:
                    // Must match case 99 in getCountryFromCodeNumber, which returns Kenya.
                    code = 99;
                    break;
                case Kuwait:
                    // Must match case 100 in getCountryFromCodeNumber, which returns Kuwait.
                    code = 100;
                    break;
                case Lebanon:
                    // Must match case 101 in getCountryFromCodeNumber, which returns Lebanon.
                    code = 101;
                    break;
                case Madagascar:
                    // Must match case 102 in getCountryFromCodeNumber, which returns Madagascar.
                    code = 102;
                    break;
                case Mali:
                    // Must match case 103 in getCountryFromCodeNumber, which returns Mali.
                    code = 103;
                    break;
                case Morocco:
                    // Must match case 104 in getCountryFromCodeNumber, which returns Morocco.
                    code = 104;
                    break;
                case Mauritius:
                    // Must match case 105 in getCountryFromCodeNumber, which returns Mauritius.
                    code = 105;
                    break;
                case Mozambique:
                    // Must match case 106 in getCountryFromCodeNumber, which returns Mozambique.
                    code = 106;
                    break;
                case Niger:
                    // Must match case 107 in getCountryFromCodeNumber, which returns Niger.
                    code = 107;
                    break;
                case Nigeria:
                    // Must match case 108 in getCountryFromCodeNumber, which returns Nigeria.
                    code = 108;
                    break;
                case Oman:
                    // Must match case 109 in getCountryFromCodeNumber, which returns Oman.
                    code = 109;
                    break;
                case Qatar:
                    // Must match case 110 in getCountryFromCodeNumber, which returns Qatar.
                    code = 110;
                    break;
                case CentralAfricanRepublic:
                    // Must match case 111 in getCountryFromCodeNumber, which returns
                    // CentralAfricanRepublic.
                    code = 111;
                    break;
                case SaudiArabia:
                    // Must match case 112 in getCountryFromCodeNumber, which returns SaudiArabia.
                    code = 112;
                    break;
                case Senegal:
                    // Must match case 113 in getCountryFromCodeNumber, which returns Senegal.
                    code = 113;
                    break;
                case SouthAfrica:
                    // Must match case 114 in getCountryFromCodeNumber, which returns SouthAfrica.
                    code = 114;
                    break;
                case Tunisia:
                    // Must match case 115 in getCountryFromCodeNumber, which returns Tunisia.
                    code = 115;
                    break;
                case UnitedArabEmirates:
                    // Highest number handed out; a constant added later would take 117 here and
                    // needs a matching case 117 in getCountryFromCodeNumber, which today sends 117
                    // to ETC.
                    code = 116;
                    break;

            }
            // Only ETC reaches this with -1 still set, since each named country has a case that
            // overwrites it.
            return code;
        }

        /**
         * Picks the two-letter region string by a switch with one case per named country; ETC, the
         * only constant without a case, takes the default branch and reports the JVM default
         * locale's region instead. The static getCountryCode(String) of the outer class holds the
         * same strings in reverse, so for each named country c, getCountryCode(c.getCountryCode())
         * returns c; inside this enum the bare name getCountryCode() means this instance method.
         */
        public String getCountryCode()	// 국가 코드를 구함
        {
            // Left unassigned here; the compiler accepts the return only because every path
            // through the switch, including default, assigns it.
            String countryCode;
            switch (this)
            {
                // Asia
                case Australia:
                    // Must equal the "AU" tested first in the static getCountryCode(String) chain;
                    // changing only one of them makes the round trip for Australia end at ETC.
                    countryCode = "AU";
                    break;
                case Brunei:
                    // Paired with the "BN" test in the static lookup chain, which returns Brunei.
                    countryCode = "BN";
                    break;
                case China:
                    // Paired with the "CN" test in the static lookup chain, which returns China.
                    countryCode = "CN";
                    break;
                case Guam:
                    // Paired with the "GU" test in the static lookup chain, which returns Guam.
                    countryCode = "GU";
                    break;
                case HongKong:
                    // Paired with the "HK" test in the static lookup chain, which returns
                    // HongKong.
                    countryCode = "HK";
                    break;
                case Indonesia:
                    // Paired with the "ID" test in the static lookup chain, which returns
                    // Indonesia.
                    countryCode = "ID";
                    break;
                case Japan:
                    // Paired with the "JP" test in the static lookup chain, which returns Japan.
                    countryCode = "JP";
                    break;
                case Korea:
                    // Same form Locale.getCountry() gives for a Korea locale, so a default locale
                    // of Korean in Korea makes ETC's default branch return this same "KR".
                    countryCode = "KR";
                    break;
                case Macau:
                    // Paired with the "MO" test in the static lookup chain, which returns Macau.
                    countryCode = "MO";
                    break;
                case Malaysia:
                    // Paired with the "MY" test in the static lookup chain, which returns
                    // Malaysia.
                    countryCode = "MY";
                    break;
                case Mongolia:
                    // Paired with the "MN" test in the static lookup chain, which returns
                    // Mongolia.
                    countryCode = "MN";
                    break;
                case NewZealand:
                    // Paired with the "NZ" test in the static lookup chain, which returns
                    // NewZealand.
                    countryCode = "NZ";
                    break;
                case Philippines:
                    // Paired with the "PH" test in the static lookup chain, which returns
                    // Philippines.
                    countryCode = "PH";
                    break;
                case Singapore:
                    // Paired with the "SG" test in the static lookup chain, which returns
                    // Singapore.
                    countryCode = "SG";
                    break;
                case SriLanka:
                    // Paired with the "LK" test in the static lookup chain, which returns
                    // SriLanka.
                    countryCode = "LK";
                    break;
                case Taiwan:
                    // Paired with the "TW" test in the static lookup chain, which returns Taiwan.
                    countryCode = "TW";
                    break;
                case Thailand:
                    // Paired with the "TH" test in the static lookup chain, which returns
                    // Thailand.
                    countryCode = "TH";
                    break;
                case Vietnam:
                    // Paired with the "VN" test in the static lookup chain, the last Asia entry
                    // there.
                    countryCode = "VN";
                    break;

                // Europe
                case Albania:
                    // Paired with the "AL" test in the static lookup chain, the first Europe entry
                    // there.
                    countryCode = "AL";
                    break;
                case Belgium:
                    // Paired with the "BE" test in the static lookup chain, which returns Belgium.
                    countryCode = "BE";
                    break;
                case Cyprus:
                    // Paired with the "CY" test in the static lookup chain, which returns Cyprus.
                    countryCode = "CY";
                    break;
                case CzechRepublic:
                    // Paired with the "CZ" test in the static lookup chain, which returns
                    // CzechRepublic.
                    countryCode = "CZ";
                    break;
                case Denmark:
                    // Paired with the "DK" test in the static lookup chain, which returns Denmark.
                    countryCode = "DK";
                    break;
                case Germany:
                    // Paired with the "DE" test in the static lookup chain, which returns Germany.
                    countryCode = "DE";
                    break;
                case Spain:
                    // Paired with the "ES" test in the static lookup chain, which returns Spain.
                    countryCode = "ES";
                    break;
                case France:
                    // Paired with the "FR" test in the static lookup chain, which returns France.
                    countryCode = "FR";
                    break;
                case Iceland:
                    // Paired with the "IS" test in the static lookup chain, which returns Iceland.
                    countryCode = "IS";
                    break;
                case Ireland:
                    // Paired with the "IE" test in the static lookup chain, which returns Ireland.
                    countryCode = "IE";
                    break;
                case Italy:
                    // Paired with the "IT" test in the static lookup chain, which returns Italy.
                    countryCode = "IT";
                    break;
                case Liechtenstein:
                    // Paired with the "LI" test in the static lookup chain, which returns
                    // Liechtenstein.
                    countryCode = "LI";
                    break;
                case Luxembourg:
                    // Paired with the "LU" test in the static lookup chain, which returns
                    // Luxembourg.
                    countryCode = "LU";
                    break;
                case Macedonia:
                    // Paired with the "MK" test in the static lookup chain, which returns
                    // Macedonia.
                    countryCode = "MK";
                    break;
                case Hungary:
                    // Paired with the "HU" test in the static lookup chain, which returns Hungary.
                    countryCode = "HU";
                    break;
                case Malta:
                    // Paired with the "MT" test in the static lookup chain, which returns Malta.
                    countryCode = "MT";
                    break;
                case Moldova:
                    // Paired with the "MD" test in the static lookup chain, which returns Moldova.
                    countryCode = "MD";
                    break;
                case Montenegro:
                    // Paired with the "ME" test in the static lookup chain, which returns
                    // Montenegro.
                    countryCode = "ME";
                    break;
                case Nederland:
                    // Paired with the "NL" test in the static lookup chain, which returns
                    // Nederland.
                    countryCode = "NL";
                    break;
                case Norway:
                    // Paired with the "NO" test in the static lookup chain, which returns Norway.
                    countryCode = "NO";
                    break;
                case Austria:
                    // Paired with the "AT" test in the static lookup chain, which returns Austria.
                    countryCode = "AT";
                    break;
                case Poland:
                    // Paired with the "PL" test in the static lookup chain, which returns Poland.
                    countryCode = "PL";
                    break;
                case Portugal:
                    // Paired with the "PT" test in the static lookup chain, which returns
                    // Portugal.
                    countryCode = "PT";
                    break;
                case Russia:
                    // Paired with the "RU" test in the static lookup chain, which returns Russia.
                    countryCode = "RU";
                    break;
                case Switzerland:
                    // Paired with the "CH" test in the static lookup chain, which returns
                    // Switzerland.
                    countryCode = "CH";
                    break;
                case Finland:
                    // Paired with the "FI" test in the static lookup chain, which returns Finland.
                    countryCode = "FI";
                    break;
                case Sweden:
                    // Paired with the "SE" test in the static lookup chain, which returns Sweden.
                    countryCode = "SE";
                    break;
                case Turkey:
                    // Paired with the "TR" test in the static lookup chain, which returns Turkey.
                    countryCode = "TR";
                    break;
                case UK:
                    // The string differs from the constant's name; the static chain tests "GB" and
                    // returns UK, while "UK" itself finds nothing.
                    countryCode = "GB";
                    break;

                // America
                case Anguilla:
                    // Paired with the "AI" test in the static lookup chain, the first America
                    // entry there.
                    countryCode = "AI";
                    break;
                case AntiguaAndBarbuda:
                    // Paired with the "AG" test in the static lookup chain, which returns
                    // AntiguaAndBarbuda.
                    countryCode = "AG";
                    break;
                case Argentina:
                    // Paired with the "AR" test in the static lookup chain, which returns
                    // Argentina.
                    countryCode = "AR";
                    break;
                case Barbados:
                    // Paired with the "BB" test in the static lookup chain, which returns
                    // Barbados.
                    countryCode = "BB";
                    break;
                case Belize:
                    // Paired with the "BZ" test in the static lookup chain, which returns Belize.
                    countryCode = "BZ";
                    break;
                case Bermuda:
                    // Paired with the "BM" test in the static lookup chain, which returns Bermuda.
                    countryCode = "BM";
                    break;
                case Bolivia:
                    // Paired with the "BO" test in the static lookup chain, which returns Bolivia.
                    countryCode = "BO";
                    break;
                case Brazil:
                    // Paired with the "BR" test in the static lookup chain, which returns Brazil.
                    countryCode = "BR";
                    break;
                case BritishVirginIslands:
                    // Paired with the "VG" test in the static lookup chain, which returns
                    // BritishVirginIslands.
                    countryCode = "VG";
                    break;
                case CaymanIslands:
                    // Paired with the "KY" test in the static lookup chain, which returns
                    // CaymanIslands.
                    countryCode = "KY";
                    break;
                case Chile:
                    // Paired with the "CL" test in the static lookup chain, which returns Chile.
                    countryCode = "CL";
                    break;
                case Colombia:
                    // Paired with the "CO" test in the static lookup chain, which returns
                    // Colombia.
                    countryCode = "CO";
                    break;
                case CostaRica:
                    // Paired with the "CR" test in the static lookup chain, which returns
                    // CostaRica.
                    countryCode = "CR";
                    break;
                case Dominica:
                    // Paired with the "DM" test in the static lookup chain; "DO" right below
                    // belongs to Dominican.
                    countryCode = "DM";
                    break;
                case Dominican:
                    // Paired with the "DO" test in the static lookup chain, which returns
                    // Dominican.
                    countryCode = "DO";
                    break;
                case Ecuador:
                    // Paired with the "EC" test in the static lookup chain, which returns Ecuador.
                    countryCode = "EC";
                    break;
                case ElSalvador:
                    // Paired with the "SV" test in the static lookup chain, which returns
                    // ElSalvador.
                    countryCode = "SV";
                    break;
                case Grenada:
                    // Paired with the "GD" test in the static lookup chain, which returns Grenada.
                    countryCode = "GD";
                    break;
                case Guatemala:
                    // Paired with the "GT" test in the static lookup chain, which returns
                    // Guatemala.
                    countryCode = "GT";
                    break;
                case Guyana:
                    // Paired with the "GY" test in the static lookup chain, which returns Guyana.
                    countryCode = "GY";
                    break;
                case Honduras:
                    // Paired with the "HN" test in the static lookup chain, which returns
                    // Honduras.
                    countryCode = "HN";
                    break;
                case Jamaica:
                    // Paired with the "JM" test in the static lookup chain, which returns Jamaica.
                    countryCode = "JM";
                    break;
                case Mexico:
                    // Paired with the "MX" test in the static lookup chain, which returns Mexico.
                    countryCode = "MX";
                    break;
                case Montserrat:
                    // Paired with the "MS" test in the static lookup chain, which returns
                    // Montserrat.
                    countryCode = "MS";
                    break;
                case Nicaragua:
                    // Paired with the "NI" test in the static lookup chain, which returns
                    // Nicaragua.
                    countryCode = "NI";
                    break;
                case Panama:
                    // Paired with the "PA" test in the static lookup chain, which returns Panama.
                    countryCode = "PA";
                    break;
                case Paraguay:
                    // Paired with the "PY" test in the static lookup chain, which returns
                    // Paraguay.
                    countryCode = "PY";
                    break;
                case Peru:
                    // Paired with the "PE" test in the static lookup chain, which returns Peru.
                    countryCode = "PE";
                    break;
                case SaintKittsAndNevis:
                    // Paired with the "KN" test in the static lookup chain, which returns
                    // SaintKittsAndNevis.
                    countryCode = "KN";
                    break;
                case SaintLucia:
                    // Paired with the "LC" test in the static lookup chain, which returns
                    // SaintLucia.
                    countryCode = "LC";
                    break;
                case SaintVincentAndTheGrenadines:
                    // Paired with the "VC" test in the static lookup chain, which returns
                    // SaintVincentAndTheGrenadines.
                    countryCode = "VC";
                    break;
                case Suriname:
                    // Paired with the "SR" test in the static lookup chain, which returns
                    // Suriname.
                    countryCode = "SR";
                    break;
                case Bahamas:
                    // Paired with the "BS" test in the static lookup chain, which returns Bahamas.
                    countryCode = "BS";
                    break;
                case TrinidadAndTobago:
                    // Paired with the "TT" test in the static lookup chain, which returns
                    // TrinidadAndTobago.
                    countryCode = "TT";
                    break;
                case TurksAndCaicosIslands:
                    // Paired with the "TC" test in the static lookup chain, which returns
                    // TurksAndCaicosIslands.
                    countryCode = "TC";
                    break;
                case Uruguay:
                    // Paired with the "UY" test in the static lookup chain, which returns Uruguay.
                    countryCode = "UY";
                    break;
                case Venezuela:
                    // Paired with the "VE" test in the static lookup chain, which returns
                    // Venezuela.
                    countryCode = "VE";
                    break;
                case Canada:
                    // Paired with the "CA" test in the static lookup chain, which returns Canada.
                    countryCode = "CA";
                    break;
                case PuertoRico:
                    // Paired with the "PR" test in the static lookup chain, which returns
                    // PuertoRico.
                    countryCode = "PR";
                    break;
                case UnitedStates:
                    // Paired with the "US" test in the static lookup chain, which returns
                    // UnitedStates; a JVM with a default locale in the US makes ETC report this
                    // same string.
                    countryCode = "US";
                    break;

                //Africa
                case Armenia:
                    // Paired with the "AM" test in the static lookup chain, the first entry of its
                    // last block there.
                    countryCode = "AM";
                    break;
                case Bahrain:
                    // Paired with the "BH" test in the static lookup chain, which returns Bahrain.
                    countryCode = "BH";
                    break;
                case Botswana:
                    // Paired with the "BW" test in the static lookup chain, which returns
                    // Botswana.
                    countryCode = "BW";
                    break;
                case Cameroon:
                    // Paired with the "CM" test in the static lookup chain, which returns
                    // Cameroon.
                    countryCode = "CM";
                    break;
                case IvoryCoast:
                    // Paired with the "CI" test in the static lookup chain, which returns
                    // IvoryCoast.
                    countryCode = "CI";
                    break;
                case Egypt:
                    // Paired with the "EG" test in the static lookup chain, which returns Egypt.
                    countryCode = "EG";
                    break;
                case GuineaBissau:
                    // Paired with the "GW" test in the static lookup chain, which returns
                    // GuineaBissau.
                    countryCode = "GW";
                    break;
                case Guinea:
                    // Paired with the "GN" test in the static lookup chain, which returns Guinea.
                    countryCode = "GN";
                    break;
                case EquatorialGuinea:
                    // Paired with the "GQ" test in the static lookup chain, which returns
                    // EquatorialGuinea.
                    countryCode = "GQ";
                    break;
                case India:
                    // Paired with the "IN" test in the static lookup chain, which returns India.
                    countryCode = "IN";
                    break;
                case Israel:
                    // Paired with the "IL" test in the static lookup chain, which returns Israel.
                    countryCode = "IL";
                    break;
                case Jordan:
                    // Paired with the "JO" test in the static lookup chain, which returns Jordan.
                    countryCode = "JO";
                    break;
                case Kenya:
                    // Paired with the "KE" test in the static lookup chain, which returns Kenya.
                    countryCode = "KE";
                    break;
                case Kuwait:
                    // Paired with the "KW" test in the static lookup chain, which returns Kuwait.
                    countryCode = "KW";
                    break;
                case Lebanon:
                    // Paired with the "LB" test in the static lookup chain, which returns Lebanon.
                    countryCode = "LB";
                    break;
                case Madagascar:
                    // Paired with the "MG" test in the static lookup chain, which returns
                    // Madagascar.
                    countryCode = "MG";
                    break;
                case Mali:
                    // Paired with the "ML" test in the static lookup chain, which returns Mali.
                    countryCode = "ML";
                    break;
                case Morocco:
                    // Paired with the "MA" test in the static lookup chain, which returns Morocco.
                    countryCode = "MA";
                    break;
                case Mauritius:
                    // Paired with the "MU" test in the static lookup chain, which returns
                    // Mauritius.
                    countryCode = "MU";
                    break;
                case Mozambique:
                    // Paired with the "MZ" test in the static lookup chain, which returns
                    // Mozambique.
                    countryCode = "MZ";
                    break;
                case Niger:
                    // Paired with the "NE" test in the static lookup chain, which returns Niger.
                    countryCode = "NE";
                    break;
                case Nigeria:
                    // Paired with the "NG" test in the static lookup chain, which returns Nigeria.
                    countryCode = "NG";
                    break;
                case Oman:
                    // Paired with the "OM" test in the static lookup chain, which returns Oman.
                    countryCode = "OM";
                    break;
                case Qatar:
                    // Paired with the "QA" test in the static lookup chain, which returns Qatar.
                    countryCode = "QA";
                    break;
                case CentralAfricanRepublic:
                    // Paired with the "CF" test in the static lookup chain, which returns
                    // CentralAfricanRepublic.
                    countryCode = "CF";
                    break;
                case SaudiArabia:
                    // Paired with the "SA" test in the static lookup chain, which returns
                    // SaudiArabia.
                    countryCode = "SA";
                    break;
                case Senegal:
                    // Paired with the "SN" test in the static lookup chain, which returns Senegal.
                    countryCode = "SN";
                    break;
                case SouthAfrica:
                    // Paired with the "ZA" test in the static lookup chain, which returns
                    // SouthAfrica.
                    countryCode = "ZA";
                    break;
                case Tunisia:
                    // Paired with the "TN" test in the static lookup chain, which returns Tunisia.
                    countryCode = "TN";
                    break;
                case UnitedArabEmirates:
                    // Paired with "AE", the last string the static lookup chain tests before
                    // giving up with ETC.
                    countryCode = "AE";
                    break;

                // Reached only by ETC, because each named country has its own case above; it is
                // also where a newly added constant lands until it gets a case of its own.
                default:
                    // Read on every call rather than cached, so a later Locale.setDefault changes
                    // what ETC reports from then on.
                    Locale defaultLocale = Locale.getDefault();
                    // Makes ETC's string vary with the JVM: with a default locale of Korean in
                    // Korea this gives "KR", and passing that to getCountryCode(String) yields
                    // Korea, not ETC, so ETC does not round-trip through its string.
                    countryCode = defaultLocale.getCountry();
                    break;
            }

            // For named countries the result is one of the fixed strings above; only ETC's result
            // depends on the environment.
            return countryCode;
        }
    };
    
    
    
    /**
     * Each named constant stands for one language-plus-region pair, with a fixed number from
     * getLocaleCodeNumber and an underscore string from getLocaleCode, such as "ko_KR"; numbers
     * follow declaration position from EN_AU at 0 to AR_AE at 152, with ETC at -1. Several
     * constants can share one region, so this list is longer than COUNTRY's and its numbers are a
     * separate sequence: locale 7 is ID_ID while country 7 is Korea. A new constant needs cases in
     * getLocaleCodeNumber, getLocaleCode, getLocaleFromCodeNumber and the static
     * getLocaleCode(String), or it behaves like ETC.
     */
    public enum LOCALE
    {
        // Asia
        EN_AU,      // EN_AU        0
        /**
         * getLocaleCode() returns "ms_BN" for this constant, and getLocaleCode("ms_BN") leads back
         * here; getLocaleFromCodeNumber(1) does the same for its number.
         */
        MS_BN,      // MS_BN    1
        /**
         * Its string "zh_CN" is the same shape that Locale.toString() gives for a locale made of a
         * language and a country, which is what ETC's fallback relies on.
         */
        ZH_CN,      // ZH_CN    2
        /**
         * Guam has two entries, EN_GU at 3 and CH_GU at 4, each with its own string.
         */
        EN_GU,      // EN_GUAM  3
        /**
         * String "ch_GU"; the part after the underscore is the same "GU" that COUNTRY.Guam
         * reports, though nothing in this class converts between the two enums.
         */
        CH_GU,      // CH_GU    4
        /**
         * Hong Kong has EN_HK at 5 and ZH_HK at 6; the two strings differ only before the
         * underscore.
         */
        EN_HK,      // EN_HONGKONG  5
        /**
         * String "zh_HK"; ZH_CN, ZH_HK, ZH_MO, ZH_SG and ZH_TW share the first part and are told
         * apart only by region.
         */
        ZH_HK,      // ZH_HK    6
        /**
         * String "id_ID"; its number 7 is the same as COUNTRY.Korea's, one example of why numbers
         * from the two enums must not be mixed.
         */
        ID_ID,      // ID_INDONESIA  7
        /**
         * String "ja_JP"; number 8.
         */
        JA_JP,      // JA_JAPAN 8
        /**
         * Worked round trip: getLocaleCodeNumber() gives 9 and getLocaleFromCodeNumber(9) gives
         * KO_KR; getLocaleCode() gives "ko_KR", which the static getLocaleCode(String) maps back
         * here, as it also does for a default Locale of Korean in Korea.
         */
        KO_KR,      // KO_KR    9
        /**
         * Macau has three entries, EN_MO, PT_MO and ZH_MO, at 10, 11 and 12.
         */
        EN_MO,      // EN_MACAO 10
        PT_MO,      // PT_MO    11
        ZH_MO,      // ZH_MO    12
        /**
         * String "ms_MY"; MS_BN, MS_MY and MS_SG share the first part "ms".
         */
        MS_MY,      // MS_MALAYSIA   13
        /**
         * String "mn_MN"; number 14.
         */
        MN_MN,      // MN_MN        14
        /**
         * New Zealand has EN_NZ at 15 and MI_NZ at 16.
         */
        EN_NZ,      // EN_NEWZEALAND    15
        MI_NZ,      // MI_NZ            16
        /**
         * Philippines has EN_PH at 17 and TL_PH at 18.
         */
        EN_PH,      // EN_PH            17
        TL_PH,      // TL_PH            18
        /**
         * Singapore has three entries, MS_SG, EN_SG and ZH_SG, at 19 to 21.
         */
        MS_SG,      // MS_SG            19
        EN_SG,      // EN_SG            20
        ZH_SG,      // ZH_SG            21
        /**
         * Sri Lanka has three entries, SI_LK, TA_LK and EN_LK, at 22 to 24.
         */
        SI_LK,      // SI_LK            22
        TA_LK,      // TA_LK            23
        EN_LK,      // EN_LK            24
        /**
         * String "zh_TW"; number 25.
         */
        ZH_TW,      // ZH_TW            25
        /**
         * String "th_TH"; number 26.
         */
        TH_TH,      // TH_TH            26
        /**
         * Last Asia entry at 27; the Europe block continues at 28.
         */
        VI_VN,      // VI_VN            27

        // Europe
        SQ_AL,      // SQ_AL            28
        /**
         * Belgium has three entries, NL_BE, FR_BE and DE_BE, at 29 to 31; their strings differ
         * only before the underscore.
         */
        NL_BE,      // NL_BELGIUM       29
        FR_BE,      // FR_BE            30
        DE_BE,      // DE_BE            31
        /**
         * Cyprus has EL_CY at 32 and TR_CY at 33.
         */
        EL_CY,      // EL_CY            32
        TR_CY,      // TR_CY            33
        /**
         * String "cs_CZ"; the first part is not the same as the region part, so the string cannot
         * be built by repeating the region.
         */
        CS_CZ,      // CS_CZ            34
        /**
         * String "da_DK"; likewise the first part differs from the region.
         */
        DA_DK,      // DA_DENMARK       35
        /**
         * String "de_DE"; DE_BE, DE_DE, DE_LI, DE_LU, DE_AT and DE_CH share the first part and
         * differ by region.
         */
        DE_DE,      // DE_GERMANY       36
        /**
         * String "es_ES"; number 37.
         */
        ES_ES,      // ES_SPAIN         37
        /**
         * String "fr_FR"; number 38.
         */
        FR_FR,      // FR_FRANCE        38
        /**
         * String "is_IS"; number 39.
         */
        IS_IS,      // IS_ICELAND       39
        /**
         * String "ga_IE"; number 40.
         */
        GA_IE,      // GA_IE            40
        /**
         * String "it_IT"; number 41.
         */
        IT_IT,      // IT_IT            41
        /**
         * String "de_LI"; number 42.
         */
        DE_LI,      // DE_LI            42
        /**
         * Luxembourg has three entries, DE_LU, FR_LU and LB_LU, at 43 to 45.
         */
        DE_LU,      // DE_LU            43
        FR_LU,      // FR_LU            44
        LB_LU,      // LB_LU            45
        /**
         * String "mk_MK"; number 46.
         */
        MK_MK,      // MK_MK            46
        /**
         * String "hu_HU"; number 47.
         */
        HU_HU,      // HU_HU            47
        /**
         * Malta has three entries, MT_MT, EN_MT and IT_MT, at 48 to 50.
         */
        MT_MT,      // MT_MT            48
        EN_MT,      // EN_MT            49
        IT_MT,      // IT_MT            50
        /**
         * String "ro_MD"; the region part "MD" matches COUNTRY.Moldova's string.
         */
        RO_MD,      // RO_MD            51
        /**
         * String "sr_ME"; the region part "ME" matches COUNTRY.Montenegro's string.
         */
        SR_ME,      // SR_ME            52
        /**
         * String "nl_NL"; number 53.
         */
        NL_NL,      // NL_NL            53
        /**
         * String "no_NO"; number 54.
         */
        NO_NO,      // NO_NORWAY        54
        /**
         * String "de_AT"; number 55.
         */
        DE_AT,      // DE_AT            55
        /**
         * String "pl_PL"; number 56.
         */
        PL_PL,      // PL_PL            56
        /**
         * String "pt_PT"; number 57.
         */
        PT_PT,      // PT_PT            57
        /**
         * String "ru_RU"; number 58.
         */
        RU_RU,      // RU_RU            58
        /**
         * Switzerland has three entries, DE_CH, FR_CH and IT_CH, at 59 to 61.
         */
        DE_CH,      // DE_CH            59
        FR_CH,      // FR_CH            60
        IT_CH,      // IT_CH            61
        /**
         * Finland has FI_FI at 62 and SV_FI at 63; SV_SE at 64 shares SV_FI's first part but not
         * its region.
         */
        FI_FI,      // FI_FI            62
        SV_FI,      // SV_FI            63
        SV_SE,      // SV_SE            64
        /**
         * String "tr_TR"; number 65.
         */
        TR_TR,      // TR_TR            65
        /**
         * Last Europe entry at 66; the region part is "GB", the same string COUNTRY.UK reports.
         */
        EN_GB,      // EN_GB            66

        // America
        EN_AI,      // EN_AI            67
        /**
         * String "en_AG"; number 68, following EN_AI at 67 which opens the America block.
         */
        EN_AG,      // EN_AG            68
        /**
         * String "et_AR"; number 69.
         */
        ET_AR,      // ET_AR            69
        /**
         * String "en_BB"; number 70.
         */
        EN_BB,      // EN_BB            70
        /**
         * String "en_BZ"; number 71.
         */
        EN_BZ,      // EN_BZ            71
        /**
         * String "en_BM"; number 72.
         */
        EN_BM,      // EN_BM            72
        /**
         * String "et_BO"; number 73.
         */
        ET_BO,      // ET_BO            73
        /**
         * String "pt_BR"; number 74.
         */
        PT_BR,      // PT_BR            74
        /**
         * String "en_VG"; number 75.
         */
        EN_VG,      // EN_VG            75
        /**
         * String "en_KY"; number 76.
         */
        EN_KY,      // EN_KY            76
        /**
         * String "et_CL"; number 77.
         */
        ET_CL,      // ET_CL            77
        /**
         * String "et_CO"; number 78.
         */
        ET_CO,      // ET_CO            78
        /**
         * String "et_CR"; number 79.
         */
        ET_CR,      // ET_CR            79
        /**
         * String "en_DM"; number 80.
         */
        EN_DM,      // EN_DM            80
        /**
         * String "et_DO"; number 81.
         */
        ET_DO,      // ET_DO            81
        /**
         * String "et_EC"; number 82.
         */
        ET_EC,      // ET_EC            82
        /**
         * String "et_SV"; number 83.
         */
        ET_SV,      // ET_SV            83
        /**
         * String "en_GD"; number 84.
         */
        EN_GD,      // EN_GD            84
        /**
         * String "et_GT"; number 85.
         */
        ET_GT,      // ET_GT            85
        /**
         * Guyana has three entries, EN_GY, HI_GY and UR_GY, at 86 to 88.
         */
        EN_GY,      // EN_GY            86
        HI_GY,      // HI_GY            87
        UR_GY,      // UR_GY            88
        /**
         * String "et_HN"; number 89.
         */
        ET_HN,      // ET_HN            89
        /**
         * String "en_JM"; number 90.
         */
        EN_JM,      // EN_JM            90
        /**
         * String "et_MX"; number 91.
         */
        ET_MX,      // ET_MX            91
        /**
         * String "en_MS"; number 92.
         */
        EN_MS,      // EN_MS            92
        /**
         * String "et_NI"; number 93.
         */
        ET_NI,      // ET_NI            93
        /**
         * String "et_PA"; number 94.
         */
        ET_PA,      // ET_PA            94
        /**
         * Paraguay has ET_PY at 95 and GN_PY at 96.
         */
        ET_PY,      // ET_PY            95
        GN_PY,      // GN_PY            96
        /**
         * Peru has three entries, AY_PE, ET_PE and QY_PE, at 97 to 99.
         */
        AY_PE,      // AY_PE            97
        ET_PE,      // ET_PE            98
        QY_PE,      // QY_PE            99
        /**
         * String "en_KN"; number 100.
         */
        EN_KN,      // EN_KN            100
        /**
         * String "en_LC"; number 101.
         */
        EN_LC,      // EN_LC            101
        /**
         * Saint Vincent has EN_VC at 102 and FR_VC at 103.
         */
        EN_VC,      // EN_VC            102
        FR_VC,      // FR_VC            103
        /**
         * String "nl_SR"; number 104.
         */
        NL_SR,      // NL_SR            104
        /**
         * String "en_BS"; number 105.
         */
        EN_BS,      // EN_BS            105
        /**
         * String "en_TT"; number 106.
         */
        EN_TT,      // EN_TT            106
        /**
         * String "en_TC"; number 107.
         */
        EN_TC,      // EN_TC            107
        /**
         * String "et_UY"; number 108.
         */
        ET_UY,      // ET_UY            108
        /**
         * String "et_VE"; number 109.
         */
        ET_VE,      // ET_VE            109
        /**
         * Canada has EN_CA at 110 and FR_CA at 111.
         */
        EN_CA,      // EN_CA            110
        FR_CA,      // FR_CA            111
        /**
         * Puerto Rico has EN_PR at 112 and ET_PR at 113.
         */
        EN_PR,      // EN_PR            112
        ET_PR,      // ET_PR            113
        /**
         * Last America entry at 114; "en_US" is also what ETC's fallback returns on a JVM whose
         * default locale is English in the US.
         */
        EN_US,      // EN_US            114

        // Africa
        HY_AM,      // HY_AM(ASIA)      115
        /**
         * String "ar_BH"; number 116, right after HY_AM at 115 which opens this block.
         */
        AR_BH,      // AR_BH            116
        /**
         * String "en_BW"; number 117.
         */
        EN_BW,      // EN_BW            117
        /**
         * Cameroon has EN_CM at 118 and FR_CM at 119.
         */
        EN_CM,      // EN_CM            118
        FR_CM,      // FR_CM            119
        /**
         * String "fr_CI"; number 120.
         */
        FR_CI,      // FR_CI            120
        /**
         * String "ar_EG"; number 121.
         */
        AR_EG,      // AR_EG            121
        /**
         * String "pt_GW"; number 122.
         */
        PT_GW,      // PT_GW            122
        /**
         * String "fr_GN"; number 123.
         */
        FR_GN,      // FR_GN            123
        /**
         * Equatorial Guinea has ET_GQ at 124 and FR_GQ at 125.
         */
        ET_GQ,      // ET_GQ            124
        FR_GQ,      // FR_GQ            125
        /**
         * India has HI_IN at 126 and EN_IN at 127.
         */
        HI_IN,      // HI_IN            126
        EN_IN,      // EN_IN            127
        /**
         * Israel has HE_IL at 128 and AR_IL at 129.
         */
        HE_IL,      // HE_IL            128
        AR_IL,      // AR_IL            129
        /**
         * String "ar_JO"; number 130.
         */
        AR_JO,      // AR_JO            130
        /**
         * String "en_KE"; number 131.
         */
        EN_KE,      // EN_KE            131
        /**
         * String "ar_KW"; number 132.
         */
        AR_KW,      // AR_KW            132
        /**
         * String "ar_LB"; number 133.
         */
        AR_LB,      // AR_LB            133
        /**
         * Madagascar has FR_MG at 134 and MG_MG at 135.
         */
        FR_MG,      // FR_MG            134
        MG_MG,      // MG_MG            135
        /**
         * String "fr_ML"; number 136.
         */
        FR_ML,      // FR_ML            136
        /**
         * String "ar_MA"; number 137.
         */
        AR_MA,      // AR_MA            137
        /**
         * String "en_MU"; number 138.
         */
        EN_MU,      // EN_MU            138
        /**
         * String "pt_MZ"; number 139.
         */
        PT_MZ,      // PT_MZ            139
        /**
         * String "fr_NE"; number 140.
         */
        FR_NE,      // FR_NE            140
        /**
         * String "en_NG"; number 141.
         */
        EN_NG,      // EN_NG            141
        /**
         * String "ar_OM"; number 142.
         */
        AR_OM,      // AR_OM            142
        /**
         * String "ar_QA"; number 143.
         */
        AR_QA,      // AR_QA            143
        /**
         * Central African Republic has FR_CF at 144 and SG_CF at 145.
         */
        FR_CF,      // FR_CF            144
        SG_CF,      // SG_CF            145
        /**
         * String "ar_SA"; number 146.
         */
        AR_SA,      // AR_SA            146
        /**
         * String "fr_SN"; number 147.
         */
        FR_SN,      // FR_SN            147
        /**
         * South Africa has three entries, AF_ZA, EN_ZA and ZU_ZA, at 148 to 150.
         */
        AF_ZA,      // AF_ZA            148
        EN_ZA,      // EN_ZA            149
        ZU_ZA,      // ZU_ZA            150
        /**
         * String "ar_TN"; number 151.
         */
        AR_TN,      // AR_TN            151
        /**
         * Highest locale number, 152, and the last string "ar_AE" in the static chain, so
         * getLocaleCode("ar_AE") needs all 153 comparisons.
         */
        AR_AE,      // AR_AE            152

        /**
         * Catch-all for unknown numbers and strings; its number is -1 rather than its ordinal 153,
         * and its string comes from the JVM default locale on each call.
         */
        ETC;        // ETC              -1

        /**
         * Gets the number from a switch with one case per named locale; there is no default, so
         * ETC, or any constant without a case, keeps the starting -1. The values equal declaration
         * positions today but are spelled out, so reordering constants leaves them unchanged.
         * getLocaleFromCodeNumber is the exact inverse: 0 to 152 lead back to the constant that
         * produced them and -1 leads to ETC.
         */
        public int getLocaleCodeNumber()
        {
            // Starting at -1 gives ETC its number; getLocaleFromCodeNumber(-1) falls to its
            // default and returns ETC, so ETC survives the round trip.
            int code = -1;
            // Each case assigns and breaks; without a break the next case would overwrite the
            // value, so KO_KR would report 10, EN_MO's number.
            switch (this)
            {
                // Asia
                case EN_AU:
                    // 0 is the lowest locale number; getLocaleFromCodeNumber must map 0 back to
                    // EN_AU, so both tables must change together.
                    code = 0;
                    break;
                case MS_BN:
                    // Must match case 1 in getLocaleFromCodeNumber, which returns MS_BN.
                    code = 1;
                    break;
                case ZH_CN:
                    // Must match case 2 in getLocaleFromCodeNumber, which returns ZH_CN.
                    code = 2;
                    break;
                case EN_GU:
                    // Must match case 3 in getLocaleFromCodeNumber, which returns EN_GU.
                    code = 3;
                    break;
                case CH_GU:
                    // Must match case 4 in getLocaleFromCodeNumber, which returns CH_GU.
                    code = 4;
                    break;
                case EN_HK:
                    // Must match case 5 in getLocaleFromCodeNumber, which returns EN_HK.
                    code = 5;
                    break;
                case ZH_HK:
                    // Must match case 6 in getLocaleFromCodeNumber, which returns ZH_HK.
                    code = 6;
                    break;
                case ID_ID:
                    // Must match case 7 in getLocaleFromCodeNumber, which returns ID_ID.
                    code = 7;
                    break;
                case JA_JP:
                    // Must match case 8 in getLocaleFromCodeNumber, which returns JA_JP.
                    code = 8;
                    break;
                case KO_KR:
                    // Must match case 9 in getLocaleFromCodeNumber; writing 7 here would make
                    // KO_KR read back as ID_ID.
                    code = 9;
                    break;
                case EN_MO:
                    // Must match case 10 in getLocaleFromCodeNumber, which returns EN_MO.
                    code = 10;
                    break;
                case PT_MO:
                    // Must match case 11 in getLocaleFromCodeNumber, which returns PT_MO.
                    code = 11;
                    break;
                case ZH_MO:
                    // Must match case 12 in getLocaleFromCodeNumber, which returns ZH_MO.
                    code = 12;
                    break;
                case MS_MY:
                    // Must match case 13 in getLocaleFromCodeNumber, which returns MS_MY.
                    code = 13;
                    break;
                case MN_MN:
                    // Must match case 14 in getLocaleFromCodeNumber, which returns MN_MN.
                    code = 14;
                    break;
                case EN_NZ:
                    // Must match case 15 in getLocaleFromCodeNumber, which returns EN_NZ.
                    code = 15;
                    break;
                case MI_NZ:
                    // Must match case 16 in getLocaleFromCodeNumber, which returns MI_NZ.
                    code = 16;
                    break;
                case EN_PH:
                    // Must match case 17 in getLocaleFromCodeNumber, which returns EN_PH.
                    code = 17;
                    break;
                case TL_PH:
                    // Must match case 18 in getLocaleFromCodeNumber, which returns TL_PH.
                    code = 18;
                    break;
                case MS_SG:
                    // Must match case 19 in getLocaleFromCodeNumber, which returns MS_SG.
                    code = 19;
                    break;
                case EN_SG:
                    // Must match case 20 in getLocaleFromCodeNumber, which returns EN_SG.
                    code = 20;
                    break;
                case ZH_SG:
                    // Must match case 21 in getLocaleFromCodeNumber, which returns ZH_SG.
                    code = 21;
                    break;
                case SI_LK:
                    // Must match case 22 in getLocaleFromCodeNumber, which returns SI_LK.
                    code = 22;
                    break;
                case TA_LK:
                    // Must match case 23 in getLocaleFromCodeNumber, which returns TA_LK.
                    code = 23;
                    break;
                case EN_LK:
                    // Must match case 24 in getLocaleFromCodeNumber, which returns EN_LK.
                    code = 24;
                    break;
                case ZH_TW:
                    // Must match case 25 in getLocaleFromCodeNumber, which returns ZH_TW.
                    code = 25;
                    break;
                case TH_TH:
                    // Must match case 26 in getLocaleFromCodeNumber, which returns TH_TH.
                    code = 26;
                    break;
                case VI_VN:
                    // Highest Asia locale number; getLocaleFromCodeNumber(27) returns VI_VN and 28
                    // starts Europe.
                    code = 27;
                    break;

                // Europe
                case SQ_AL:
                    // Continues from VI_VN's 27 so numbers stay unique; a duplicate would let
                    // getLocaleFromCodeNumber return only one of the two.
                    code = 28;
                    break;
                case NL_BE:
                    // Must match case 29 in getLocaleFromCodeNumber, which returns NL_BE.
                    code = 29;
                    break;
                case FR_BE:
                    // Must match case 30 in getLocaleFromCodeNumber, which returns FR_BE.
                    code = 30;
                    break;
                case DE_BE:
                    // Must match case 31 in getLocaleFromCodeNumber, which returns DE_BE.
                    code = 31;
                    break;
                case EL_CY:
                    // Must match case 32 in getLocaleFromCodeNumber, which returns EL_CY.
                    code = 32;
                    break;
                case TR_CY:
                    // Must match case 33 in getLocaleFromCodeNumber, which returns TR_CY.
                    code = 33;
                    break;
                case CS_CZ:
                    // Must match case 34 in getLocaleFromCodeNumber, which returns CS_CZ.
                    code = 34;
                    break;
                case DA_DK:
                    // Must match case 35 in getLocaleFromCodeNumber, which returns DA_DK.
                    code = 35;
                    break;
                case DE_DE:
                    // Must match case 36 in getLocaleFromCodeNumber, which returns DE_DE.
                    code = 36;
                    break;
                case ES_ES:
                    // Must match case 37 in getLocaleFromCodeNumber, which returns ES_ES.
                    code = 37;
                    break;
                case FR_FR:
                    // Must match case 38 in getLocaleFromCodeNumber, which returns FR_FR.
                    code = 38;
                    break;
                case IS_IS:
                    // Must match case 39 in getLocaleFromCodeNumber, which returns IS_IS.
                    code = 39;
                    break;
                case GA_IE:
                    // Must match case 40 in getLocaleFromCodeNumber, which returns GA_IE.
                    code = 40;
                    break;
                case IT_IT:
                    // Must match case 41 in getLocaleFromCodeNumber, which returns IT_IT.
                    code = 41;
                    break;
                case DE_LI:
                    // Must match case 42 in getLocaleFromCodeNumber, which returns DE_LI.
                    code = 42;
                    break;
                case DE_LU:
                    // Must match case 43 in getLocaleFromCodeNumber, which returns DE_LU.
                    code = 43;
                    break;
                case FR_LU:
                    // Must match case 44 in getLocaleFromCodeNumber, which returns FR_LU.
                    code = 44;
                    break;
                case LB_LU:
                    // Must match case 45 in getLocaleFromCodeNumber, which returns LB_LU.
                    code = 45;
                    break;
                case MK_MK:
                    // Must match case 46 in getLocaleFromCodeNumber, which returns MK_MK.
                    code = 46;
                    break;
                case HU_HU:
                    // Must match case 47 in getLocaleFromCodeNumber, which returns HU_HU.
                    code = 47;
                    break;
                case MT_MT:
                    // Must match case 48 in getLocaleFromCodeNumber, which returns MT_MT.
                    code = 48;
                    break;
                case EN_MT:
                    // Must match case 49 in getLocaleFromCodeNumber, which returns EN_MT.
                    code = 49;
                    break;
                case IT_MT:
                    // Must match case 50 in getLocaleFromCodeNumber, which returns IT_MT.
                    code = 50;
                    break;
                case RO_MD:
                    // Must match case 51 in getLocaleFromCodeNumber, which returns RO_MD.
                    code = 51;
                    break;
                case SR_ME:
                    // Must match case 52 in getLocaleFromCodeNumber, which returns SR_ME.
                    code = 52;
                    break;
                case NL_NL:
                    // Must match case 53 in getLocaleFromCodeNumber, which returns NL_NL.
                    code = 53;
                    break;
                case NO_NO:
                    // Must match case 54 in getLocaleFromCodeNumber, which returns NO_NO.
                    code = 54;
                    break;
                case DE_AT:
                    // Must match case 55 in getLocaleFromCodeNumber, which returns DE_AT.
                    code = 55;
                    break;
                case PL_PL:
                    // Must match case 56 in getLocaleFromCodeNumber, which returns PL_PL.
                    code = 56;
                    break;
                case PT_PT:
                    // Must match case 57 in getLocaleFromCodeNumber, which returns PT_PT.
                    code = 57;
                    break;
                case RU_RU:
                    // Must match case 58 in getLocaleFromCodeNumber, which returns RU_RU.
                    code = 58;
                    break;
                case DE_CH:
                    // Must match case 59 in getLocaleFromCodeNumber, which returns DE_CH.
                    code = 59;
                    break;
                case FR_CH:
                    // Must match case 60 in getLocaleFromCodeNumber, which returns FR_CH.
                    code = 60;
                    break;
                case IT_CH:
                    // Must match case 61 in getLocaleFromCodeNumber, which returns IT_CH.
                    code = 61;
                    break;
                case FI_FI:
                    // Must match case 62 in getLocaleFromCodeNumber, which returns FI_FI.
                    code = 62;
                    break;
                case SV_FI:
                    // Must match case 63 in getLocaleFromCodeNumber, which returns SV_FI.
                    code = 63;
                    break;
                case SV_SE:
                    // Must match case 64 in getLocaleFromCodeNumber, which returns SV_SE.
                    code = 64;
                    break;
                case TR_TR:
                    // Must match case 65 in getLocaleFromCodeNumber, which returns TR_TR.
                    code = 65;
                    break;
                case EN_GB:
                    // Highest Europe locale number; getLocaleFromCodeNumber(66) returns EN_GB and
                    // 67 starts America.
                    code = 66;
                    break;

                // America
                case EN_AI:
                    // Continues from EN_GB's 66; getLocaleFromCodeNumber(67) returns EN_AI.
                    code = 67;
                    break;
                case EN_AG:
                    // Must match case 68 in getLocaleFromCodeNumber, which returns EN_AG.
                    code = 68;
                    break;
                case ET_AR:
                    // Must match case 69 in getLocaleFromCodeNumber, which returns ET_AR.
                    code = 69;
                    break;
                case EN_BB:
                    // Must match case 70 in getLocaleFromCodeNumber, which returns EN_BB.
                    code = 70;
                    break;
                case EN_BZ:
                    // Must match case 71 in getLocaleFromCodeNumber, which returns EN_BZ.
                    code = 71;
                    break;
                case EN_BM:
                    // Must match case 72 in getLocaleFromCodeNumber, which returns EN_BM.
                    code = 72;
                    break;
                case ET_BO:
                    // Must match case 73 in getLocaleFromCodeNumber, which returns ET_BO.
                    code = 73;
                    break;
                case PT_BR:
                    // Must match case 74 in getLocaleFromCodeNumber, which returns PT_BR.
                    code = 74;
                    break;
                case EN_VG:
                    // Must match case 75 in getLocaleFromCodeNumber, which returns EN_VG.
                    code = 75;
                    break;
                case EN_KY:
                    // Must match case 76 in getLocaleFromCodeNumber, which returns EN_KY.
                    code = 76;
                    break;
                case ET_CL:
                    // Must match case 77 in getLocaleFromCodeNumber, which returns ET_CL.
                    code = 77;
                    break;
                case ET_CO:
                    // Must match case 78 in getLocaleFromCodeNumber, which returns ET_CO.
                    code = 78;
                    break;
                case ET_CR:
                    // Must match case 79 in getLocaleFromCodeNumber, which returns ET_CR.
                    code = 79;
                    break;
                case EN_DM:
                    // Must match case 80 in getLocaleFromCodeNumber, which returns EN_DM.
                    code = 80;
                    break;
                case ET_DO:
                    // Must match case 81 in getLocaleFromCodeNumber, which returns ET_DO.
                    code = 81;
                    break;
                case ET_EC:
                    // Must match case 82 in getLocaleFromCodeNumber, which returns ET_EC.
                    code = 82;
                    break;
                case ET_SV:
                    // Must match case 83 in getLocaleFromCodeNumber, which returns ET_SV.
                    code = 83;
                    break;
                case EN_GD:
                    // Must match case 84 in getLocaleFromCodeNumber, which returns EN_GD.
                    code = 84;
                    break;
                case ET_GT:
                    // Must match case 85 in getLocaleFromCodeNumber, which returns ET_GT.
                    code = 85;
                    break;
                case EN_GY:
                    // Must match case 86 in getLocaleFromCodeNumber, which returns EN_GY.
                    code = 86;
                    break;
                case HI_GY:
                    // Must match case 87 in getLocaleFromCodeNumber, which returns HI_GY.
                    code = 87;
                    break;
                case UR_GY:
                    // Must match case 88 in getLocaleFromCodeNumber, which returns UR_GY.
                    code = 88;
                    break;
                case ET_HN:
                    // Must match case 89 in getLocaleFromCodeNumber, which returns ET_HN.
                    code = 89;
                    break;
                case EN_JM:
                    // Must match case 90 in getLocaleFromCodeNumber, which returns EN_JM.
                    code = 90;
                    break;
                case ET_MX:
                    // Must match case 91 in getLocaleFromCodeNumber, which returns ET_MX.
                    code = 91;
                    break;
                case EN_MS:
                    // Must match case 92 in getLocaleFromCodeNumber, which returns EN_MS.
                    code = 92;
                    break;
                case ET_NI:
                    // Must match case 93 in getLocaleFromCodeNumber, which returns ET_NI.
                    code = 93;
                    break;
                case ET_PA:
                    // Must match case 94 in getLocaleFromCodeNumber, which returns ET_PA.
                    code = 94;
                    break;
                case ET_PY:
                    // Must match case 95 in getLocaleFromCodeNumber, which returns ET_PY.
                    code = 95;
                    break;
                case GN_PY:
                    // Must match case 96 in getLocaleFromCodeNumber, which returns GN_PY.
                    code = 96;
                    break;
                case AY_PE:
                    // Must match case 97 in getLocaleFromCodeNumber, which returns AY_PE.
                    code = 97;
                    break;
                case ET_PE:
                    // Must match case 98 in getLocaleFromCodeNumber, which returns ET_PE.
                    code = 98;
                    break;
                case QY_PE:
                    // Must match case 99 in getLocaleFromCodeNumber, which returns QY_PE.
                    code = 99;
                    break;
                case EN_KN:
                    // Must match case 100 in getLocaleFromCodeNumber, which returns EN_KN.
                    code = 100;
                    break;
                case EN_LC:
                    // Must match case 101 in getLocaleFromCodeNumber, which returns EN_LC.
                    code = 101;
                    break;
                case EN_VC:
                    // Must match case 102 in getLocaleFromCodeNumber, which returns EN_VC.
                    code = 102;
                    break;
                case FR_VC:
                    // Must match case 103 in getLocaleFromCodeNumber, which returns FR_VC.
                    code = 103;
                    break;
                case NL_SR:
                    // Must match case 104 in getLocaleFromCodeNumber, which returns NL_SR.
                    code = 104;
                    break;
                case EN_BS:
                    // Must match case 105 in getLocaleFromCodeNumber, which returns EN_BS.
                    code = 105;
                    break;
                case EN_TT:
                    // Must match case 106 in getLocaleFromCodeNumber, which returns EN_TT.
                    code = 106;
                    break;
                case EN_TC:
                    // Must match case 107 in getLocaleFromCodeNumber, which returns EN_TC.
                    code = 107;
                    break;
                case ET_UY:
                    // Must match case 108 in getLocaleFromCodeNumber, which returns ET_UY.
                    code = 108;
                    break;
                case ET_VE:
                    // Must match case 109 in getLocaleFromCodeNumber, which returns ET_VE.
                    code = 109;
                    break;
                case EN_CA:
                    // Must match case 110 in getLocaleFromCodeNumber, which returns EN_CA.
                    code = 110;
                    break;
                case FR_CA:
                    // Must match case 111 in getLocaleFromCodeNumber, which returns FR_CA.
                    code = 111;
                    break;
                case EN_PR:
                    // Must match case 112 in getLocaleFromCodeNumber, which returns EN_PR.
                    code = 112;
                    break;
                case ET_PR:
                    // Must match case 113 in getLocaleFromCodeNumber, which returns ET_PR.
                    code = 113;
                    break;
                case EN_US:
                    // Highest America locale number; getLocaleFromCodeNumber(114) returns EN_US
                    // and 115 starts the last block.
                    code = 114;
                    break;

                // Africa
                case HY_AM:
                    // Continues from EN_US's 114; getLocaleFromCodeNumber(115) returns HY_AM.
                    code = 115;
                    break;
                case AR_BH:
                    // Must match case 116 in getLocaleFromCodeNumber, which returns AR_BH.
                    code = 116;
                    break;
                case EN_BW:
                    // Must match case 117 in getLocaleFromCodeNumber, which returns EN_BW.
                    code = 117;
                    break;
                case EN_CM:
                    // Must match case 118 in getLocaleFromCodeNumber, which returns EN_CM.
                    code = 118;
                    break;
                case FR_CM:
                    // Must match case 119 in getLocaleFromCodeNumber, which returns FR_CM.
                    code = 119;
                    break;
                case FR_CI:
                    // Must match case 120 in getLocaleFromCodeNumber, which returns FR_CI.
                    code = 120;
                    break;
                case AR_EG:
                    // Must match case 121 in getLocaleFromCodeNumber, which returns AR_EG.
                    code = 121;
                    break;
                case PT_GW:
                    // Must match case 122 in getLocaleFromCodeNumber, which returns PT_GW.
                    code = 122;
                    break;
                case FR_GN:
                    // Must match case 123 in getLocaleFromCodeNumber, which returns FR_GN.
                    code = 123;
                    break;
                case ET_GQ:
                    // Must match case 124 in getLocaleFromCodeNumber, which returns ET_GQ.
                    code = 124;
                    break;
                case FR_GQ:
                    // Must match case 125 in getLocaleFromCodeNumber, which returns FR_GQ.
                    code = 125;
                    break;
                case HI_IN:
                    // Must match case 126 in getLocaleFromCodeNumber, which returns HI_IN.
                    code = 126;
                    break;
                case EN_IN:
                    // Must match case 127 in getLocaleFromCodeNumber, which returns EN_IN.
                    code = 127;
                    break;
                case HE_IL:
                    // Must match case 128 in getLocaleFromCodeNumber, which returns HE_IL.
                    code = 128;
                    break;
                case AR_IL:
                    // Must match case 129 in getLocaleFromCodeNumber, which returns AR_IL.
                    code = 129;
                    break;
                case AR_JO:
                    // Must match case 130 in getLocaleFromCodeNumber, which returns AR_JO.
                    code = 130;
                    break;
                case EN_KE:
                    // Must match case 131 in getLocaleFromCodeNumber, which returns EN_KE.
                    code = 131;
                    break;
                case AR_KW:
                    // Must match case 132 in getLocaleFromCodeNumber, which returns AR_KW.
                    code = 132;
                    break;
                case AR_LB:
                    // Must match case 133 in getLocaleFromCodeNumber, which returns AR_LB.
                    code = 133;
                    break;
                case FR_MG:
                    // Must match case 134 in getLocaleFromCodeNumber, which returns FR_MG.
                    code = 134;
                    break;
                case MG_MG:
                    // Must match case 135 in getLocaleFromCodeNumber, which returns MG_MG.
                    code = 135;
                    break;
                case FR_ML:
                    // Must match case 136 in getLocaleFromCodeNumber, which returns FR_ML.
                    code = 136;
                    break;
                case AR_MA:
                    // Must match case 137 in getLocaleFromCodeNumber, which returns AR_MA.
                    code = 137;
                    break;
                case EN_MU:
                    // Must match case 138 in getLocaleFromCodeNumber, which returns EN_MU.
                    code = 138;
                    break;
                case PT_MZ:
                    // Must match case 139 in getLocaleFromCodeNumber, which returns PT_MZ.
                    code = 139;
                    break;
                case FR_NE:
                    // Must match case 140 in getLocaleFromCodeNumber, which returns FR_NE.
                    code = 140;
                    break;
                case EN_NG:
                    // Must match case 141 in getLocaleFromCodeNumber, which returns EN_NG.
                    code = 141;
                    break;
                case AR_OM:
                    // Must match case 142 in getLocaleFromCodeNumber, which returns AR_OM.
                    code = 142;
                    break;
                case AR_QA:
                    // Must match case 143 in getLocaleFromCodeNumber, which returns AR_QA.
                    code = 143;
                    break;
                case FR_CF:
                    // Must match case 144 in getLocaleFromCodeNumber, which returns FR_CF.
                    code = 144;
                    break;
                case SG_CF:
                    // Must match case 145 in getLocaleFromCodeNumber, which returns SG_CF.
                    code = 145;
                    break;
                case AR_SA:
                    // Must match case 146 in getLocaleFromCodeNumber, which returns AR_SA.
                    code = 146;
                    break;
                case FR_SN:
                    // Must match case 147 in getLocaleFromCodeNumber, which returns FR_SN.
                    code = 147;
                    break;
                case AF_ZA:
                    // Must match case 148 in getLocaleFromCodeNumber, which returns AF_ZA.
                    code = 148;
                    break;
                case EN_ZA:
                    // Must match case 149 in getLocaleFromCodeNumber, which returns EN_ZA.
                    code = 149;
                    break;
                case ZU_ZA:
                    // Must match case 150 in getLocaleFromCodeNumber, which returns ZU_ZA.
                    code = 150;
                    break;
                case AR_TN:
                    // Must match case 151 in getLocaleFromCodeNumber, which returns AR_TN.
                    code = 151;
                    break;
                case AR_AE:
                    // Highest number handed out; a constant added later would take 153 here and
                    // needs a case 153 in getLocaleFromCodeNumber, which today sends 153 to ETC.
                    code = 152;
                    break;
            }

            // Only ETC arrives here with -1 still set, since each named locale has a case that
            // overwrites it.
            return code;
        }

        /**
         * Picks the underscore string by a switch with one case per named locale; ETC, the only
         * constant without a case, takes the default branch and reports the JVM default locale's
         * toString() instead. The static getLocaleCode(String) of the outer class holds the same
         * 153 strings in reverse, so for each named locale l, getLocaleCode(l.getLocaleCode())
         * returns l.
         */
        public String getLocaleCode()
        {
            // Left unassigned here; the compiler accepts the return only because each path through
            // the switch, default included, assigns it.
            String localeCode;
            switch (this)
            {
                // Asia
                case EN_AU:
                    // Must equal "en_AU", the first string the static getLocaleCode(String) chain
                    // tests; changing only one side makes EN_AU round-trip to ETC.
                    localeCode = "en_AU";
                    break;
                case MS_BN:
                    // Paired with the "ms_BN" test in the static lookup chain, which returns
                    // MS_BN.
                    localeCode = "ms_BN";   //(MS_BN)
                    break;
                case ZH_CN:
                    // Paired with the "zh_CN" test in the static lookup chain, which returns
                    // ZH_CN.
                    localeCode = "zh_CN";   // (ZH_CN)
                    break;
                case EN_GU:
                    // Paired with the "en_GU" test in the static lookup chain, which returns
                    // EN_GU.
                    localeCode = "en_GU";   // (EN_GU)
                    break;
                case CH_GU:
                    // Paired with the "ch_GU" test in the static lookup chain, which returns
                    // CH_GU.
                    localeCode = "ch_GU";   // (CH_GU)
                    break;
                case EN_HK:
                    // Paired with the "en_HK" test in the static lookup chain, which returns
                    // EN_HK.
                    localeCode = "en_HK";   // (EN_HK)
                    break;
                case ZH_HK:
                    // Paired with the "zh_HK" test in the static lookup chain, which returns
                    // ZH_HK.
                    localeCode = "zh_HK";   // (ZH_HK)
                    break;
                case ID_ID:
                    // Paired with the "id_ID" test in the static lookup chain, which returns
                    // ID_ID.
                    localeCode = "id_ID";   // id_ID(ID_ID)
                    break;
                case JA_JP:
                    // Paired with the "ja_JP" test in the static lookup chain, which returns
                    // JA_JP.
                    localeCode = "ja_JP";   // ja_JP(JA_JP)
                    break;
                case KO_KR:
                    // Same form Locale.toString() gives for Korean in Korea, so on such a JVM
                    // ETC's default branch returns this same "ko_KR".
                    localeCode = "ko_KR";   // ko_KR(KO_KR)
                    break;
                case EN_MO:
                    // Paired with the "en_MO" test in the static lookup chain, which returns
                    // EN_MO.
                    localeCode = "en_MO";   // (EN_MO)
                    break;
                case PT_MO:
                    // Paired with the "pt_MO" test in the static lookup chain, which returns
                    // PT_MO.
                    localeCode = "pt_MO";   // (PT_MO)
                    break;
                case ZH_MO:
                    // Paired with the "zh_MO" test in the static lookup chain, which returns
                    // ZH_MO.
                    localeCode = "zh_MO";   // (ZH_MO)
                    break;
                case MS_MY:
                    // Paired with the "ms_MY" test in the static lookup chain, which returns
                    // MS_MY.
                    localeCode = "ms_MY";   // (MS_MY)
                    break;
                case MN_MN:
                    // Paired with the "mn_MN" test in the static lookup chain, which returns
                    // MN_MN.
                    localeCode = "mn_MN";   // (MN_MN)
                    break;
                case EN_NZ:
                    // Paired with the "en_NZ" test in the static lookup chain, which returns
                    // EN_NZ.
                    localeCode = "en_NZ";   // (EN_NZ)
                    break;
                case MI_NZ:
                    // Paired with the "mi_NZ" test in the static lookup chain, which returns
                    // MI_NZ.
                    localeCode = "mi_NZ";   // (MI_NZ)
                    break;
                case EN_PH:
                    // Paired with the "en_PH" test in the static lookup chain, which returns
                    // EN_PH.
                    localeCode = "en_PH";   // (EN_PH)
                    break;
                case TL_PH:
                    // Paired with the "tl_PH" test in the static lookup chain, which returns
                    // TL_PH.
                    localeCode = "tl_PH";   // (TL_PH)
                    break;
                case MS_SG:
                    // Paired with the "ms_SG" test in the static lookup chain, which returns
                    // MS_SG.
                    localeCode = "ms_SG";   // (MS_SG)
                    break;
                case EN_SG:
                    // Paired with the "en_SG" test in the static lookup chain, which returns
                    // EN_SG.
                    localeCode = "en_SG";   // (EN_SG)
                    break;
                case ZH_SG:
                    // Paired with the "zh_SG" test in the static lookup chain, which returns
                    // ZH_SG.
                    localeCode = "zh_SG";   // (ZH_SG)
                    break;
                case SI_LK:
                    // Paired with the "si_LK" test in the static lookup chain, which returns
                    // SI_LK.
                    localeCode = "si_LK";   // (SI_LK)
                    break;
                case TA_LK:
                    // Paired with the "ta_LK" test in the static lookup chain, which returns
                    // TA_LK.
                    localeCode = "ta_LK";   // (TA_LK)
                    break;
                case EN_LK:
                    // Paired with the "en_LK" test in the static lookup chain, which returns
                    // EN_LK.
                    localeCode = "en_LK";   // (EN_LK)
                    break;
                case ZH_TW:
                    // Paired with the "zh_TW" test in the static lookup chain, which returns
                    // ZH_TW.
                    localeCode = "zh_TW";   // (ZH_TW)
                    break;
                case TH_TH:
                    // Paired with the "th_TH" test in the static lookup chain, which returns
                    // TH_TH.
                    localeCode = "th_TH";   // (TH_TH)
                    break;
                case VI_VN:
                    // Paired with the "vi_VN" test in the static lookup chain, the last Asia entry
                    // there.
                    localeCode = "vi_VN";   // (VI_VN)
                    break;

                // Europe
                case SQ_AL:
                    // Paired with the "sq_AL" test in the static lookup chain, the first Europe
                    // entry there.
                    localeCode = "sq_AL";   // (SQ_AL)
                    break;
                case NL_BE:
                    // Paired with the "nl_BE" test in the static lookup chain, which returns
                    // NL_BE.
                    localeCode = "nl_BE";   // (NL_BE)
                    break;
                case FR_BE:
                    // Paired with the "fr_BE" test in the static lookup chain, which returns
                    // FR_BE.
                    localeCode = "fr_BE";   // (FR_BE)
                    break;
                case DE_BE:
                    // Paired with the "de_BE" test in the static lookup chain, which returns
                    // DE_BE.
                    localeCode = "de_BE";   // (DE_BE)
                    break;
                case EL_CY:
                    // Paired with the "el_CY" test in the static lookup chain, which returns
                    // EL_CY.
                    localeCode = "el_CY";   // (EL_CY)
                    break;
                case TR_CY:
                    // Paired with the "tr_CY" test in the static lookup chain, which returns
                    // TR_CY.
                    localeCode = "tr_CY";   // (TR_CY)
                    break;
                case CS_CZ:
                    // Paired with the "cs_CZ" test in the static lookup chain, which returns
                    // CS_CZ.
                    localeCode = "cs_CZ";   // (CS_CZ)
                    break;
                case DA_DK:
                    // Paired with the "da_DK" test in the static lookup chain, which returns
                    // DA_DK.
                    localeCode = "da_DK";   // (DA_DK)
                    break;
                case DE_DE:
                    // Paired with the "de_DE" test in the static lookup chain, which returns
                    // DE_DE.
                    localeCode = "de_DE";   // (DE_DE)
                    break;
                case ES_ES:
                    // Paired with the "es_ES" test in the static lookup chain, which returns
                    // ES_ES.
                    localeCode = "es_ES";   // (ES_ES)
                    break;
                case FR_FR:
                    // Paired with the "fr_FR" test in the static lookup chain, which returns
                    // FR_FR.
                    localeCode = "fr_FR";   // (FR_FR)
                    break;
                case IS_IS:
                    // Paired with the "is_IS" test in the static lookup chain, which returns
                    // IS_IS.
                    localeCode = "is_IS";   // (IS_IS)
                    break;
                case GA_IE:
                    // Paired with the "ga_IE" test in the static lookup chain, which returns
                    // GA_IE.
                    localeCode = "ga_IE";   // (GA_IE)
                    break;
                case IT_IT:
                    // Paired with the "it_IT" test in the static lookup chain, which returns
                    // IT_IT.
                    localeCode = "it_IT";   // (IT_IT)
                    break;
                case DE_LI:
                    // Paired with the "de_LI" test in the static lookup chain, which returns
                    // DE_LI.
                    localeCode = "de_LI";   // (DE_LI)
                    break;
                case DE_LU:
                    // Paired with the "de_LU" test in the static lookup chain, which returns
                    // DE_LU.
                    localeCode = "de_LU";   // (DE_LU)
                    break;
                case FR_LU:
                    // Paired with the "fr_LU" test in the static lookup chain, which returns
                    // FR_LU.
                    localeCode = "fr_LU";   // (FR_LU)
                    break;
                case LB_LU:
                    // Paired with the "lb_LU" test in the static lookup chain, which returns
                    // LB_LU.
                    localeCode = "lb_LU";   // (LB_LU)
                    break;
                case MK_MK:
                    // Paired with the "mk_MK" test in the static lookup chain, which returns
                    // MK_MK.
                    localeCode = "mk_MK";   // (MK_MK)
                    break;
                case HU_HU:
                    // Paired with the "hu_HU" test in the static lookup chain, which returns
                    // HU_HU.
                    localeCode = "hu_HU";   // (HU_HU)
                    break;
                case MT_MT:
                    // Paired with the "mt_MT" test in the static lookup chain, which returns
                    // MT_MT.
                    localeCode = "mt_MT";   // (MT_MT)
                    break;
                case EN_MT:
                    // Paired with the "en_MT" test in the static lookup chain, which returns
                    // EN_MT.
                    localeCode = "en_MT";   // (EN_MT)
                    break;
                case IT_MT:
                    // Paired with the "it_MT" test in the static lookup chain, which returns
                    // IT_MT.
                    localeCode = "it_MT";   // (IT_MT)
                    break;
                case RO_MD:
                    // Paired with the "ro_MD" test in the static lookup chain, which returns
                    // RO_MD.
                    localeCode = "ro_MD";   // (RO_MD)
                    break;
                case SR_ME:
                    // Paired with the "sr_ME" test in the static lookup chain, which returns
                    // SR_ME.
                    localeCode = "sr_ME";   // (SR_ME)
                    break;
                case NL_NL:
                    // Paired with the "nl_NL" test in the static lookup chain, which returns
                    // NL_NL.
                    localeCode = "nl_NL";   // (NL_NL)
                    break;
                case NO_NO:
                    // Paired with the "no_NO" test in the static lookup chain, which returns
                    // NO_NO.
                    localeCode = "no_NO";   // (NO_NO)
                    break;
                case DE_AT:
                    // Paired with the "de_AT" test in the static lookup chain, which returns
                    // DE_AT.
                    localeCode = "de_AT";   // (DE_AT)
                    break;
                case PL_PL:
                    // Paired with the "pl_PL" test in the static lookup chain, which returns
                    // PL_PL.
                    localeCode = "pl_PL";   // (PL_PL)
                    break;
                case PT_PT:
                    // Paired with the "pt_PT" test in the static lookup chain, which returns
                    // PT_PT.
                    localeCode = "pt_PT";   // (PT_PT)
                    break;
                case RU_RU:
                    // Paired with the "ru_RU" test in the static lookup chain, which returns
                    // RU_RU.
                    localeCode = "ru_RU";   // (RU_RU)
                    break;
                case DE_CH:
                    // Paired with the "de_CH" test in the static lookup chain, which returns
                    // DE_CH.
                    localeCode = "de_CH";   // (DE_CH)
                    break;
                case FR_CH:
                    // Paired with the "fr_CH" test in the static lookup chain, which returns
                    // FR_CH.
                    localeCode = "fr_CH";   // (FR_CH)
                    break;
                case IT_CH:
                    // Paired with the "it_CH" test in the static lookup chain, which returns
                    // IT_CH.
                    localeCode = "it_CH";   // (IT_CH)
                    break;
                case FI_FI:
                    // Paired with the "fi_FI" test in the static lookup chain, which returns
                    // FI_FI.
                    localeCode = "fi_FI";   // (FI_FI)
                    break;
                case SV_FI:
                    // Paired with the "sv_FI" test in the static lookup chain, which returns
                    // SV_FI.
                    localeCode = "sv_FI";   // (SV_FI)
                    break;
                case SV_SE:
                    // Paired with the "sv_SE" test in the static lookup chain, which returns
                    // SV_SE.
                    localeCode = "sv_SE";   // (SV_SE)
                    break;
                case TR_TR:
                    // Paired with the "tr_TR" test in the static lookup chain, which returns
                    // TR_TR.
                    localeCode = "tr_TR";   // (TR_TR)
                    break;
                case EN_GB:
                    // Paired with the "en_GB" test in the static lookup chain, the last Europe
                    // entry there.
                    localeCode = "en_GB";   // (EN_GB)
                    break;

                // America
                case EN_AI:
                    // Paired with the "en_AI" test in the static lookup chain, the first America
                    // entry there.
                    localeCode = "en_AI";   // (EN_AI)
                    break;
                case EN_AG:
                    // Paired with the "en_AG" test in the static lookup chain, which returns
                    // EN_AG.
                    localeCode = "en_AG";   // (EN_AG)
                    break;
                case ET_AR:
                    // Paired with the "et_AR" test in the static lookup chain, which returns
                    // ET_AR.
                    localeCode = "et_AR";   // (ET_AR)
                    break;
                case EN_BB:
                    // Paired with the "en_BB" test in the static lookup chain, which returns
                    // EN_BB.
                    localeCode = "en_BB";   // (EN_BB)
                    break;
                case EN_BZ:
                    // Paired with the "en_BZ" test in the static lookup chain, which returns
                    // EN_BZ.
                    localeCode = "en_BZ";   // (EN_BZ)
                    break;
                case EN_BM:
                    // Paired with the "en_BM" test in the static lookup chain, which returns
                    // EN_BM.
                    localeCode = "en_BM";   // (EN_BM)
                    break;
                case ET_BO:
                    // Paired with the "et_BO" test in the static lookup chain, which returns
                    // ET_BO.
                    localeCode = "et_BO";   // (ET_BO)
                    break;
                case PT_BR:
                    // Paired with the "pt_BR" test in the static lookup chain, which returns
                    // PT_BR.
                    localeCode = "pt_BR";   // (PT_BR)
                    break;
                case EN_VG:
                    // Paired with the "en_VG" test in the static lookup chain, which returns
                    // EN_VG.
                    localeCode = "en_VG";   // (EN_VG)
                    break;
                case EN_KY:
                    // Paired with the "en_KY" test in the static lookup chain, which returns
                    // EN_KY.
                    localeCode = "en_KY";   // (EN_KY)
                    break;
                case ET_CL:
                    // Paired with the "et_CL" test in the static lookup chain, which returns
                    // ET_CL.
                    localeCode = "et_CL";   // (ET_CL)
                    break;
                case ET_CO:
                    // Paired with the "et_CO" test in the static lookup chain, which returns
                    // ET_CO.
                    localeCode = "et_CO";   // (ET_CO)
                    break;
                case ET_CR:
                    // Paired with the "et_CR" test in the static lookup chain, which returns
                    // ET_CR.
                    localeCode = "et_CR";   // (ET_CR)
                    break;
                case EN_DM:
                    // Paired with the "en_DM" test in the static lookup chain, which returns
                    // EN_DM.
                    localeCode = "en_DM";   // (EN_DM)
                    break;
                case ET_DO:
                    // Paired with the "et_DO" test in the static lookup chain, which returns
                    // ET_DO.
                    localeCode = "et_DO";   // (ET_DO)
                    break;
                case ET_EC:
                    // Paired with the "et_EC" test in the static lookup chain, which returns
                    // ET_EC.
                    localeCode = "et_EC";   // (ET_EC)
                    break;
                case ET_SV:
                    // Paired with the "et_SV" test in the static lookup chain, which returns
                    // ET_SV.
                    localeCode = "et_SV";   // (ET_SV)
                    break;
                case EN_GD:
                    // Paired with the "en_GD" test in the static lookup chain, which returns
                    // EN_GD.
                    localeCode = "en_GD";   // (EN_GD)
                    break;
                case ET_GT:
                    // Paired with the "et_GT" test in the static lookup chain, which returns
                    // ET_GT.
                    localeCode = "et_GT";   // (ET_GT)
                    break;
                case EN_GY:
                    // Paired with the "en_GY" test in the static lookup chain, which returns
                    // EN_GY.
                    localeCode = "en_GY";   // (EN_GY)
                    break;
                case HI_GY:
                    // Paired with the "hi_GY" test in the static lookup chain, which returns
                    // HI_GY.
                    localeCode = "hi_GY";   // (HI_GY)
                    break;
                case UR_GY:
                    // Paired with the "ur_GY" test in the static lookup chain, which returns
                    // UR_GY.
                    localeCode = "ur_GY";   // (UR_GY)
                    break;
                case ET_HN:
                    // Paired with the "et_HN" test in the static lookup chain, which returns
                    // ET_HN.
                    localeCode = "et_HN";   // (ET_HN)
                    break;
                case EN_JM:
                    // Paired with the "en_JM" test in the static lookup chain, which returns
                    // EN_JM.
                    localeCode = "en_JM";   // (EN_JM)
                    break;
                case ET_MX:
                    // Paired with the "et_MX" test in the static lookup chain, which returns
                    // ET_MX.
                    localeCode = "et_MX";   // (ET_MX)
                    break;
                case EN_MS:
                    // Paired with the "en_MS" test in the static lookup chain, which returns
                    // EN_MS.
                    localeCode = "en_MS";   // (EN_MS)
                    break;
                case ET_NI:
                    // Paired with the "et_NI" test in the static lookup chain, which returns
                    // ET_NI.
                    localeCode = "et_NI";   // (ET_NI)
                    break;
                case ET_PA:
                    // Paired with the "et_PA" test in the static lookup chain, which returns
                    // ET_PA.
                    localeCode = "et_PA";   // (ET_PA)
                    break;
                case ET_PY:
                    // Paired with the "et_PY" test in the static lookup chain, which returns
                    // ET_PY.
                    localeCode = "et_PY";   // (ET_PY)
                    break;
                case GN_PY:
                    // Paired with the "gn_PY" test in the static lookup chain, which returns
                    // GN_PY.
                    localeCode = "gn_PY";   // (GN_PY)
                    break;
                case AY_PE:
                    // Paired with the "ay_PE" test in the static lookup chain, which returns
                    // AY_PE.
                    localeCode = "ay_PE";   // (AY_PE)
                    break;
                case ET_PE:
                    // Paired with the "et_PE" test in the static lookup chain, which returns
                    // ET_PE.
                    localeCode = "et_PE";   // (ET_PE)
                    break;
                case QY_PE:
                    // Paired with the "qy_PE" test in the static lookup chain, which returns
                    // QY_PE.
                    localeCode = "qy_PE";   // (QY_PE)
                    break;
                case EN_KN:
                    // Paired with the "en_KN" test in the static lookup chain, which returns
                    // EN_KN.
                    localeCode = "en_KN";   // (EN_KN)
                    break;
                case EN_LC:
                    // Paired with the "en_LC" test in the static lookup chain, which returns
                    // EN_LC.
                    localeCode = "en_LC";   // (EN_LC)
                    break;
                case EN_VC:
                    // Paired with the "en_VC" test in the static lookup chain, which returns
                    // EN_VC.
                    localeCode = "en_VC";   // (EN_VC)
                    break;
                case FR_VC:
                    // Paired with the "fr_VC" test in the static lookup chain, which returns
                    // FR_VC.
                    localeCode = "fr_VC";   // (FR_VC)
                    break;
                case NL_SR:
                    // Paired with the "nl_SR" test in the static lookup chain, which returns
                    // NL_SR.
                    localeCode = "nl_SR";   // (NL_SR)
                    break;
                case EN_BS:
                    // Paired with the "en_BS" test in the static lookup chain, which returns
                    // EN_BS.
                    localeCode = "en_BS";   // (EN_BS)
                    break;
                case EN_TT:
                    // Paired with the "en_TT" test in the static lookup chain, which returns
                    // EN_TT.
                    localeCode = "en_TT";   // (EN_TT)
                    break;
                case EN_TC:
                    // Paired with the "en_TC" test in the static lookup chain, which returns
                    // EN_TC.
                    localeCode = "en_TC";   // (EN_TC)
                    break;
                case ET_UY:
                    // Paired with the "et_UY" test in the static lookup chain, which returns
                    // ET_UY.
                    localeCode = "et_UY";   // (ET_UY)
                    break;
                case ET_VE:
                    // Paired with the "et_VE" test in the static lookup chain, which returns
                    // ET_VE.
                    localeCode = "et_VE";   // (ET_VE)
                    break;
                case EN_CA:
                    // Paired with the "en_CA" test in the static lookup chain, which returns
                    // EN_CA.
                    localeCode = "en_CA";   // (EN_CA)
                    break;
                case FR_CA:
                    // Paired with the "fr_CA" test in the static lookup chain, which returns
                    // FR_CA.
                    localeCode = "fr_CA";   // (FR_CA)
                    break;
                case EN_PR:
                    // Paired with the "en_PR" test in the static lookup chain, which returns
                    // EN_PR.
                    localeCode = "en_PR";   // (EN_PR)
                    break;
                case ET_PR:
                    // Paired with the "et_PR" test in the static lookup chain, which returns
                    // ET_PR.
                    localeCode = "et_PR";   // (ET_PR)
                    break;
                case EN_US:
                    // Paired with the "en_US" test in the static lookup chain; a JVM whose default
                    // locale is English in the US makes ETC report this same string.
                    localeCode = "en_US";   // (EN_US)
                    break;

                // Africa
                case HY_AM:
                    // Paired with the "hy_AM" test in the static lookup chain, the first entry of
                    // its last block there.
                    localeCode = "hy_AM";   // (HY_AM)
                    break;
                case AR_BH:
                    // Paired with the "ar_BH" test in the static lookup chain, which returns
                    // AR_BH.
                    localeCode = "ar_BH";   // (AR_BH)
                    break;
                case EN_BW:
                    // Paired with the "en_BW" test in the static lookup chain, which returns
                    // EN_BW.
                    localeCode = "en_BW";   // (EN_BW)
                    break;
                case EN_CM:
                    // Paired with the "en_CM" test in the static lookup chain, which returns
                    // EN_CM.
                    localeCode = "en_CM";   // (EN_CM)
                    break;
                case FR_CM:
                    // Paired with the "fr_CM" test in the static lookup chain, which returns
                    // FR_CM.
                    localeCode = "fr_CM";   // (FR_CM)
                    break;
                case FR_CI:
                    // Paired with the "fr_CI" test in the static lookup chain, which returns
                    // FR_CI.
                    localeCode = "fr_CI";   // (FR_CI)
                    break;
                case AR_EG:
                    // Paired with the "ar_EG" test in the static lookup chain, which returns
                    // AR_EG.
                    localeCode = "ar_EG";   // (AR_EG)
                    break;
                case PT_GW:
                    // Paired with the "pt_GW" test in the static lookup chain, which returns
                    // PT_GW.
                    localeCode = "pt_GW";   // (PT_GW)
                    break;
                case FR_GN:
                    // Paired with the "fr_GN" test in the static lookup chain, which returns
                    // FR_GN.
                    localeCode = "fr_GN";   // (FR_GN)
                    break;
                case ET_GQ:
                    // Paired with the "et_GQ" test in the static lookup chain, which returns
                    // ET_GQ.
                    localeCode = "et_GQ";   // (ET_GQ)
                    break;
                case FR_GQ:
                    // Paired with the "fr_GQ" test in the static lookup chain, which returns
                    // FR_GQ.
                    localeCode = "fr_GQ";   // (FR_GQ)
                    break;
                case HI_IN:
                    // Paired with the "hi_IN" test in the static lookup chain, which returns
                    // HI_IN.
                    localeCode = "hi_IN";   // (HI_IN)
                    break;
                case EN_IN:
                    // Paired with the "en_IN" test in the static lookup chain, which returns
                    // EN_IN.
                    localeCode = "en_IN";   // (EN_IN)
                    break;
                case HE_IL:
                    // Paired with the "he_IL" test in the static lookup chain, which returns
                    // HE_IL.
                    localeCode = "he_IL";   // (HE_IL)
                    break;
                case AR_IL:
                    // Paired with the "ar_IL" test in the static lookup chain, which returns
                    // AR_IL.
                    localeCode = "ar_IL";   // (AR_IL)
                    break;
                case AR_JO:
                    // Paired with the "ar_JO" test in the static lookup chain, which returns
                    // AR_JO.
                    localeCode = "ar_JO";   // (AR_JO)
                    break;
                case EN_KE:
                    // Paired with the "en_KE" test in the static lookup chain, which returns
                    // EN_KE.
                    localeCode = "en_KE";   // (EN_KE)
                    break;
                case AR_KW:
                    // Paired with the "ar_KW" test in the static lookup chain, which returns
                    // AR_KW.
                    localeCode = "ar_KW";   // (AR_KW)
                    break;
                case AR_LB:
                    // Paired with the "ar_LB" test in the static lookup chain, which returns
                    // AR_LB.
                    localeCode = "ar_LB";   // (AR_LB)
                    break;
                case FR_MG:
                    // Paired with the "fr_MG" test in the static lookup chain, which returns
                    // FR_MG.
                    localeCode = "fr_MG";   // (FR_MG)
                    break;
                case MG_MG:
                    // Paired with the "mg_MG" test in the static lookup chain, which returns
                    // MG_MG.
                    localeCode = "mg_MG";   // (MG_MG)
                    break;
                case FR_ML:
                    // Paired with the "fr_ML" test in the static lookup chain, which returns
                    // FR_ML.
                    localeCode = "fr_ML";   // (FR_ML)
                    break;
                case AR_MA:
                    // Paired with the "ar_MA" test in the static lookup chain, which returns
                    // AR_MA.
                    localeCode = "ar_MA";   // (AR_MA)
                    break;
                case EN_MU:
                    // Paired with the "en_MU" test in the static lookup chain, which returns
                    // EN_MU.
                    localeCode = "en_MU";   // (EN_MU)
                    break;
                case PT_MZ:
                    // Paired with the "pt_MZ" test in the static lookup chain, which returns
                    // PT_MZ.
                    localeCode = "pt_MZ";   // (PT_MZ)
                    break;
                case FR_NE:
                    // Paired with the "fr_NE" test in the static lookup chain, which returns
                    // FR_NE.
                    localeCode = "fr_NE";   // (FR_NE)
                    break;
                case EN_NG:
                    // Paired with the "en_NG" test in the static lookup chain, which returns
                    // EN_NG.
                    localeCode = "en_NG";   // (EN_NG)
                    break;
                case AR_OM:
                    // Paired with the "ar_OM" test in the static lookup chain, which returns
                    // AR_OM.
                    localeCode = "ar_OM";   // (AR_OM)
                    break;
                case AR_QA:
                    // Paired with the "ar_QA" test in the static lookup chain, which returns
                    // AR_QA.
                    localeCode = "ar_QA";   // (AR_QA)
                    break;
                case FR_CF:
                    // Paired with the "fr_CF" test in the static lookup chain, which returns
                    // FR_CF.
                    localeCode = "fr_CF";   // (FR_CF)
                    break;
                case SG_CF:
                    // Paired with the "sg_CF" test in the static lookup chain, which returns
                    // SG_CF.
                    localeCode = "sg_CF";   // (SG_CF)
                    break;
                case AR_SA:
                    // Paired with the "ar_SA" test in the static lookup chain, which returns
                    // AR_SA.
                    localeCode = "ar_SA";   // (AR_SA)
                    break;
                case FR_SN:
                    // Paired with the "fr_SN" test in the static lookup chain, which returns
                    // FR_SN.
                    localeCode = "fr_SN";   // (FR_SN)
                    break;
                case AF_ZA:
                    // Paired with the "af_ZA" test in the static lookup chain, which returns
                    // AF_ZA.
                    localeCode = "af_ZA";   // (AF_ZA)
                    break;
                case EN_ZA:
                    // Paired with the "en_ZA" test in the static lookup chain, which returns
                    // EN_ZA.
                    localeCode = "en_ZA";   // (EN_ZA)
                    break;
                case ZU_ZA:
                    // Paired with the "zu_ZA" test in the static lookup chain, which returns
                    // ZU_ZA.
                    localeCode = "zu_ZA";   // (ZU_ZA)
                    break;
                case AR_TN:
                    // Paired with the "ar_TN" test in the static lookup chain, which returns
                    // AR_TN.
                    localeCode = "ar_TN";   // (AR_TN)
                    break;
                case AR_AE:
                    // Paired with "ar_AE", the last string the static lookup chain tests before
                    // giving up with ETC.
                    localeCode = "ar_AE";   // (AR_AE)
                    break;

                // Reached only by ETC, because each named locale has its own case above; a newly
                // added constant also lands here until it gets a case.
                default:
                    // Read on every call, not cached, so Locale.setDefault changes what ETC
                    // reports from then on.
                    Locale defaultLocale = Locale.getDefault();
                    // Locale.toString() joins language and country with an underscore, so Korean
                    // in Korea gives "ko_KR", which the static lookup maps to KO_KR rather than
                    // ETC; a default with only a language gives just "ko", and one with a variant,
                    // script or extensions appends those parts, and neither form matches any
                    // string in the static chain.
                    localeCode = defaultLocale.toString();
                    break;
            }

            // For named locales the result is one of the fixed strings above; only ETC's result
            // depends on the environment.
            return localeCode;
        }
    };

    /**
     * Turns a two-letter region string back into a COUNTRY constant by testing it against each
     * known string in turn; the strings are exactly those the enum's getCountryCode() returns, so
     * each named country survives a round trip. Matching is exact and case-sensitive: "kr", "KOR",
     * "Korea" or " KR" with a space all end at ETC. A null argument throws NullPointerException,
     * because equals is called on it before any branch.
     */
    public static NXLocale.COUNTRY getCountryCode(String countryCode) {
        // Tests run top to bottom and stop at the first match, so "AU" costs one comparison and
        // "AE" or any unknown string costs 117; since no two strings repeat, the order decides
        // only the cost, never the result, and a new country needs one more test placed anywhere
        // before the final ETC.
        return countryCode.equals("AU") ? COUNTRY.Australia :
                countryCode.equals("BN") ? COUNTRY.Brunei :
                        countryCode.equals("CN") ? COUNTRY.China :
                                countryCode.equals("GU") ? COUNTRY.Guam :
                                        countryCode.equals("HK") ? COUNTRY.HongKong :
                                                countryCode.equals("ID") ? COUNTRY.Indonesia :
                                                        countryCode.equals("JP") ? COUNTRY.Japan :
                                                                countryCode.equals("KR") ? COUNTRY.Korea :
                                                                        countryCode.equals("MO") ? COUNTRY.Macau :
                                                                                countryCode.equals("MY") ? COUNTRY.Malaysia :
                                                                                        countryCode.equals("MN") ? COUNTRY.Mongolia :
                                                                                                countryCode.equals("NZ") ? COUNTRY.NewZealand :
                                                                                                        countryCode.equals("PH") ? COUNTRY.Philippines :
                                                                                                                countryCode.equals("SG") ? COUNTRY.Singapore :
                                                                                                                        countryCode.equals("LK") ? COUNTRY.SriLanka :
                                                                                                                                countryCode.equals("TW") ? COUNTRY.Taiwan :
                                                                                                                                        countryCode.equals("TH") ? COUNTRY.Thailand :
                                                                                                                                                countryCode.equals("VN") ? COUNTRY.Vietnam :
                                                                                                                                                        countryCode.equals("AL") ? COUNTRY.Albania :
                                                                                                                                                                countryCode.equals("BE") ? COUNTRY.Belgium :
                                                                                                                                                                        countryCode.equals("CY") ? COUNTRY.Cyprus :
                                                                                                                                                                                countryCode.equals("CZ") ? COUNTRY.CzechRepublic :
                                                                                                                                                                                        countryCode.equals("DK") ? COUNTRY.Denmark :
                                                                                                                                                                                                countryCode.equals("DE") ? COUNTRY.Germany :
                                                                                                                                                                                                        countryCode.equals("ES") ? COUNTRY.Spain :
                                                                                                                                                                                                                countryCode.equals("FR") ? COUNTRY.France :
                                                                                                                                                                                                                        countryCode.equals("IS") ? COUNTRY.Iceland :
                                                                                                                                                                                                                                countryCode.equals("IE") ? COUNTRY.Ireland :
                                                                                                                                                                                                                                        countryCode.equals("IT") ? COUNTRY.Italy :
                                                                                                                                                                                                                                                countryCode.equals("LI") ? COUNTRY.Liechtenstein :
                                                                                                                                                                                                                                                        countryCode.equals("LU") ? COUNTRY.Luxembourg :
                                                                                                                                                                                                                                                                countryCode.equals("MK") ? COUNTRY.Macedonia :
                                                                                                                                                                                                                                                                        countryCode.equals("HU") ? COUNTRY.Hungary :
                                                                                                                                                                                                                                                                                countryCode.equals("MT") ? COUNTRY.Malta :
                                                                                                                                                                                                                                                                                        countryCode.equals("MD") ? COUNTRY.Moldova :
                                                                                                                                                                                                                                                                                                countryCode.equals("ME") ? COUNTRY.Montenegro :
                                                                                                                                                                                                                                                                                                        countryCode.equals("NL") ? COUNTRY.Nederland :
                                                                                                                                                                                                                                                                                                                countryCode.equals("NO") ? COUNTRY.Norway :
                                                                                                                                                                                                                                                                                                                        countryCode.equals("AT") ? COUNTRY.Austria :
                                                                                                                                                                                                                                                                                                                                countryCode.equals("PL") ? COUNTRY.Poland :
                                                                                                                                                                                                                                                                                                                                        countryCode.equals("PT") ? COUNTRY.Portugal :
                                                                                                                                                                                                                                                                                                                                                countryCode.equals("RU") ? COUNTRY.Russia :
                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("CH") ? COUNTRY.Switzerland :
                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("FI") ? COUNTRY.Finland :
                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("SE") ? COUNTRY.Sweden :
                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("TR") ? COUNTRY.Turkey :
                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("GB") ? COUNTRY.UK :
                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("AI") ? COUNTRY.Anguilla :
                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("AG") ? COUNTRY.AntiguaAndBarbuda :
                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("AR") ? COUNTRY.Argentina :
                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("BB") ? COUNTRY.Barbados :
                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("BZ") ? COUNTRY.Belize :
                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("BM") ? COUNTRY.Bermuda :
                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("BO") ? COUNTRY.Bolivia :
                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("BR") ? COUNTRY.Brazil :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("VG") ? COUNTRY.BritishVirginIslands :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("KY") ? COUNTRY.CaymanIslands :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("CL") ? COUNTRY.Chile :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("CO") ? COUNTRY.Colombia :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("CR") ? COUNTRY.CostaRica :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("DM") ? COUNTRY.Dominica :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("DO") ? COUNTRY.Dominican :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("EC") ? COUNTRY.Ecuador :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("SV") ? COUNTRY.ElSalvador :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("GD") ? COUNTRY.Grenada :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("GT") ? COUNTRY.Guatemala :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("GY") ? COUNTRY.Guyana :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("HN") ? COUNTRY.Honduras :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("JM") ? COUNTRY.Jamaica :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("MX") ? COUNTRY.Mexico :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("MS") ? COUNTRY.Montserrat :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("NI") ? COUNTRY.Nicaragua :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("PA") ? COUNTRY.Panama :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("PY") ? COUNTRY.Paraguay :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("PE") ? COUNTRY.Peru :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("KN") ? COUNTRY.SaintKittsAndNevis :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("LC") ? COUNTRY.SaintLucia :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("VC") ? COUNTRY.SaintVincentAndTheGrenadines :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("SR") ? COUNTRY.Suriname :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("BS") ? COUNTRY.Bahamas :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("TT") ? COUNTRY.TrinidadAndTobago :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("TC") ? COUNTRY.TurksAndCaicosIslands :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("UY") ? COUNTRY.Uruguay :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("VE") ? COUNTRY.Venezuela :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("CA") ? COUNTRY.Canada :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("PR") ? COUNTRY.PuertoRico :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("US") ? COUNTRY.UnitedStates :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("AM") ? COUNTRY.Armenia :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("BH") ? COUNTRY.Bahrain :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("BW") ? COUNTRY.Botswana :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("CM") ? COUNTRY.Cameroon :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("CI") ? COUNTRY.IvoryCoast :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("EG") ? COUNTRY.Egypt :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("GW") ? COUNTRY.GuineaBissau :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("GN") ? COUNTRY.Guinea :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("GQ") ? COUNTRY.EquatorialGuinea :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("IN") ? COUNTRY.India :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("IL") ? COUNTRY.Israel :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("JO") ? COUNTRY.Jordan :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("KE") ? COUNTRY.Kenya :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("KW") ? COUNTRY.Kuwait :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("LB") ? COUNTRY.Lebanon :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("MG") ? COUNTRY.Madagascar :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("ML") ? COUNTRY.Mali :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("MA") ? COUNTRY.Morocco :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("MU") ? COUNTRY.Mauritius :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("MZ") ? COUNTRY.Mozambique :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("NE") ? COUNTRY.Niger :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("NG") ? COUNTRY.Nigeria :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("OM") ? COUNTRY.Oman :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("QA") ? COUNTRY.Qatar :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("CF") ? COUNTRY.CentralAfricanRepublic :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("SA") ? COUNTRY.SaudiArabia :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("SN") ? COUNTRY.Senegal :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("ZA") ? COUNTRY.SouthAfrica :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                countryCode.equals("TN") ? COUNTRY.Tunisia :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        countryCode.equals("AE") ? COUNTRY.UnitedArabEmirates :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                COUNTRY.ETC;
    }

    /**
     * Inverse of getCountryCodeNumber: a switch over 0 to 116 returning the constant that reports
     * that number. Any other int, whether -1, other negatives or 117 and above, falls to default
     * and gives ETC, so out-of-range input never throws. Example: 46 gives UK, 87 gives Armenia
     * and 500 gives ETC.
     */
    public static NXLocale.COUNTRY getCountryFromCodeNumber(int code) {
        // Assigned on every path, the default included, so the compiler accepts the return without
        // an initial value.
        NXLocale.COUNTRY country;
        switch(code) {
            // Pairs with Australia's getCountryCodeNumber() of 0; the two tables must be edited
            // together to keep the round trip.
            case 0:
                country = COUNTRY.Australia;
                break;
            // Pairs with Brunei's number 1.
            case 1:
                country = COUNTRY.Brunei;
                break;
            // Pairs with China's number 2.
            case 2:
                country = COUNTRY.China;
                break;
            // Pairs with Guam's number 3.
            case 3:
                country = COUNTRY.Guam;
                break;
            // Pairs with HongKong's number 4.
            case 4:
                country = COUNTRY.HongKong;
                break;
            // Pairs with Indonesia's number 5.
            case 5:
                country = COUNTRY.Indonesia;
                break;
            // Pairs with Japan's number 6.
            case 6:
                country = COUNTRY.Japan;
                break;
            // Pairs with Korea's number 7; locale number 7 means ID_ID instead, so this method
            // must only receive country numbers.
            case 7:
                country = COUNTRY.Korea;
                break;
            // Pairs with Macau's number 8.
            case 8:
                country = COUNTRY.Macau;
                break;
            // Pairs with Malaysia's number 9.
            case 9:
                country = COUNTRY.Malaysia;
                break;
            // Pairs with Mongolia's number 10.
            case 10:
                country = COUNTRY.Mongolia;
                break;
            // Pairs with NewZealand's number 11.
            case 11:
                country = COUNTRY.NewZealand;
                break;
            // Pairs with Philippines' number 12.
            case 12:
                country = COUNTRY.Philippines;
                break;
            // Pairs with Singapore's number 13.
            case 13:
                country = COUNTRY.Singapore;
                break;
            // Pairs with SriLanka's number 14.
            case 14:
                country = COUNTRY.SriLanka;
                break;
            // Pairs with Taiwan's number 15.
            case 15:
                country = COUNTRY.Taiwan;
                break;
            // Pairs with Thailand's number 16.
            case 16:
                country = COUNTRY.Thailand;
                break;
            // Pairs with Vietnam's number 17, the last Asia entry.
            case 17:
                country = COUNTRY.Vietnam;
                break;
            // Pairs with Albania's number 18, the first Europe entry.
            case 18:
                country = COUNTRY.Albania;
                break;
            // Pairs with Belgium's number 19.
            case 19:
                country = COUNTRY.Belgium;
                break;
            // Pairs with Cyprus' number 20.
            case 20:
                country = COUNTRY.Cyprus;
                break;
            // Pairs with CzechRepublic's number 21.
            case 21:
                country = COUNTRY.CzechRepublic;
                break;
            // Pairs with Denmark's number 22.
            case 22:
                country = COUNTRY.Denmark;
                break;
            // Pairs with Germany's number 23.
            case 23:
                country = COUNTRY.Germany;
                break;
            // Pairs with Spain's number 24.
            case 24:
                country = COUNTRY.Spain;
                break;
            // Pairs with France's number 25.
            case 25:
                country = COUNTRY.France;
                break;
            // Pairs with Iceland's number 26.
            case 26:
                country = COUNTRY.Iceland;
                break;
            // Pairs with Ireland's number 27.
            case 27:
                country = COUNTRY.Ireland;
                break;
            // Pairs with Italy's number 28.
            case 28:
                country = COUNTRY.Italy;
                break;
            // Pairs with Liechtenstein's number 29.
            case 29:
                country = COUNTRY.Liechtenstein;
                break;
            // Pairs with Luxembourg's number 30.
            case 30:
                country = COUNTRY.Luxembourg;
                break;
            // Pairs with Macedonia's number 31.
            case 31:
                country = COUNTRY.Macedonia;
                break;
            // Pairs with Hungary's number 32, which comes from declared order rather than the
            // alphabet.
            case 32:
                country = COUNTRY.Hungary;
                break;
            // Pairs with Malta's number 33.
            case 33:
                country = COUNTRY.Malta;
                break;
            // Pairs with Moldova's number 34.
            case 34:
                country = COUNTRY.Moldova;
                break;
            // Pairs with Montenegro's number 35.
            case 35:
                country = COUNTRY.Montenegro;
                break;
            // Pairs with Nederland's number 36.
            case 36:
                country = COUNTRY.Nederland;
                break;
            // Pairs with Norway's number 37.
            case 37:
                country = COUNTRY.Norway;
                break;
            // Pairs with Austria's number 38.
            case 38:
                country = COUNTRY.Austria;
                break;
            // Pairs with Poland's number 39.
            case 39:
                country = COUNTRY.Poland;
                break;
            // Pairs with Portugal's number 40.
            case 40:
                country = COUNTRY.Portugal;
                break;
            // Pairs with Russia's number 41.
            case 41:
                country = COUNTRY.Russia;
                break;
            // Pairs with Switzerland's number 42.
            case 42:
                country = COUNTRY.Switzerland;
                break;
            // Pairs with Finland's number 43.
            case 43:
                country = COUNTRY.Finland;
                break;
            // Pairs with Sweden's number 44.
            case 44:
                country = COUNTRY.Sweden;
                break;
            // Pairs with Turkey's number 45.
            case 45:
                country = COUNTRY.Turkey;
                break;
            // Pairs with UK's number 46, the last Europe entry.
            case 46:
                country = COUNTRY.UK;
                break;
            // Pairs with Anguilla's number 47, the first America entry.
            case 47:
                country = COUNTRY.Anguilla;
                break;
            // Pairs with AntiguaAndBarbuda's number 48.
            case 48:
                country = COUNTRY.AntiguaAndBarbuda;
                break;
            // Pairs with Argentina's number 49.
            case 49:
                country = COUNTRY.Argentina;
                break;
            // Pairs with Barbados' number 50.
            case 50:
                country = COUNTRY.Barbados;
                break;
            // Pairs with Belize's number 51.
            case 51:
                country = COUNTRY.Belize;
                break;
            // Pairs with Bermuda's number 52.
            case 52:
                country = COUNTRY.Bermuda;
                break;
            // Pairs with Bolivia's number 53.
            case 53:
                country = COUNTRY.Bolivia;
                break;
            // Pairs with Brazil's number 54.
            case 54:
                country = COUNTRY.Brazil;
                break;
            // Pairs with BritishVirginIslands' number 55.
            case 55:
                country = COUNTRY.BritishVirginIslands;
                break;
            // Pairs with CaymanIslands' number 56.
            case 56:
                country = COUNTRY.CaymanIslands;
                break;
            // Pairs with Chile's number 57.
            case 57:
                country = COUNTRY.Chile;
                break;
            // Pairs with Colombia's number 58.
            case 58:
                country = COUNTRY.Colombia;
                break;
            // Pairs with CostaRica's number 59.
            case 59:
                country = COUNTRY.CostaRica;
                break;
            // Pairs with Dominica's number 60; 61 right below is Dominican.
            case 60:
                country = COUNTRY.Dominica;
                break;
            // Pairs with Dominican's number 61.
            case 61:
                country = COUNTRY.Dominican;
                break;
            // Pairs with Ecuador's number 62.
            case 62:
                country = COUNTRY.Ecuador;
                break;
            // Pairs with ElSalvador's number 63.
            case 63:
                country = COUNTRY.ElSalvador;
                break;
            // Pairs with Grenada's number 64.
            case 64:
                country = COUNTRY.Grenada;
                break;
            // Pairs with Guatemala's number 65.
            case 65:
                country = COUNTRY.Guatemala;
                break;
            // Pairs with Guyana's number 66.
            case 66:
                country = COUNTRY.Guyana;
                break;
            // Pairs with Honduras' number 67.
            case 67:
                country = COUNTRY.Honduras;
                break;
            // Pairs with Jamaica's number 68.
            case 68:
                country = COUNTRY.Jamaica;
                break;
            // Pairs with Mexico's number 69.
            case 69:
                country = COUNTRY.Mexico;
                break;
            // Pairs with Montserrat's number 70.
            case 70:
                country = COUNTRY.Montserrat;
                break;
            // Pairs with Nicaragua's number 71.
            case 71:
                country = COUNTRY.Nicaragua;
                break;
            // Pairs with Panama's number 72.
            case 72:
                country = COUNTRY.Panama;
                break;
            // Pairs with Paraguay's number 73.
            case 73:
                country = COUNTRY.Paraguay;
                break;
            // Pairs with Peru's number 74.
            case 74:
                country = COUNTRY.Peru;
                break;
            // Pairs with SaintKittsAndNevis' number 75.
            case 75:
                country = COUNTRY.SaintKittsAndNevis;
                break;
            // Pairs with SaintLucia's number 76.
            case 76:
                country = COUNTRY.SaintLucia;
                break;
            // Pairs with SaintVincentAndTheGrenadines' number 77.
            case 77:
                country = COUNTRY.SaintVincentAndTheGrenadines;
                break;
            // Pairs with Suriname's number 78.
            case 78:
                country = COUNTRY.Suriname;
                break;
            // Pairs with Bahamas' number 79.
            case 79:
                country = COUNTRY.Bahamas;
                break;
            // Pairs with TrinidadAndTobago's number 80.
            case 80:
                country = COUNTRY.TrinidadAndTobago;
                break;
            // Pairs with TurksAndCaicosIslands' number 81.
            case 81:
                country = COUNTRY.TurksAndCaicosIslands;
                break;
            // Pairs with Uruguay's number 82.
            case 82:
                country = COUNTRY.Uruguay;
                break;
            // Pairs with Venezuela's number 83.
            case 83:
                country = COUNTRY.Venezuela;
                break;
            // Pairs with Canada's number 84.
            case 84:
                country = COUNTRY.Canada;
                break;
            // Pairs with PuertoRico's number 85.
            case 85:
                country = COUNTRY.PuertoRico;
                break;
            // Pairs with UnitedStates' number 86, the last America entry.
            case 86:
                country = COUNTRY.UnitedStates;
                break;
            // Pairs with Armenia's number 87, the first entry of the last block.
            case 87:
                country = COUNTRY.Armenia;
                break;
            // Pairs with Bahrain's number 88.
            case 88:
                country = COUNTRY.Bahrain;
                break;
            // Pairs with Botswana's number 89.
            case 89:
                country = COUNTRY.Botswana;
                break;
            // Pairs with Cameroon's number 90.
            case 90:
                country = COUNTRY.Cameroon;
                break;
            // Pairs with IvoryCoast's number 91.
            case 91:
                country = COUNTRY.IvoryCoast;
                break;
            // Pairs with Egypt's number 92.
            case 92:
                country = COUNTRY.Egypt;
                break;
            // Pairs with GuineaBissau's number 93.
            case 93:
                country = COUNTRY.GuineaBissau;
                break;
            // Pairs with Guinea's number 94.
            case 94:
                country = COUNTRY.Guinea;
                break;
            // Pairs with EquatorialGuinea's number 95.
            case 95:
                country = COUNTRY.EquatorialGuinea;
                break;
            // Pairs with India's number 96.
            case 96:
                country = COUNTRY.India;
                break;
            // Pairs with Israel's number 97.
            case 97:
                country = COUNTRY.Israel;
                break;
            // Pairs with Jordan's number 98.
            case 98:
                country = COUNTRY.Jordan;
                break;
            // Pairs with Kenya's number 99.
            case 99:
                country = COUNTRY.Kenya;
                break;
            // Pairs with Kuwait's number 100.
            case 100:
                country = COUNTRY.Kuwait;
                break;
            // Pairs with Lebanon's number 101.
            case 101:
                country = COUNTRY.Lebanon;
                break;
            // Pairs with Madagascar's number 102.
            case 102:
                country = COUNTRY.Madagascar;
                break;
            // Pairs with Mali's number 103.
            case 103:
                country = COUNTRY.Mali;
                break;
            // Pairs with Morocco's number 104.
            case 104:
                country = COUNTRY.Morocco;
                break;
            // Pairs with Mauritius' number 105.
            case 105:
                country = COUNTRY.Mauritius;
                break;
            // Pairs with Mozambique's number 106.
            case 106:
                country = COUNTRY.Mozambique;
                break;
            // Pairs with Niger's number 107.
            case 107:
                country = COUNTRY.Niger;
                break;
            // Pairs with Nigeria's number 108.
            case 108:
                country = COUNTRY.Nigeria;
                break;
            // Pairs with Oman's number 109.
            case 109:
                country = COUNTRY.Oman;
                break;
            // Pairs with Qatar's number 110.
            case 110:
                country = COUNTRY.Qatar;
                break;
            // Pairs with CentralAfricanRepublic's number 111.
            case 111:
                country = COUNTRY.CentralAfricanRepublic;
                break;
            // Pairs with SaudiArabia's number 112.
            case 112:
                country = COUNTRY.SaudiArabia;
                break;
            // Pairs with Senegal's number 113.
            case 113:
                country = COUNTRY.Senegal;
                break;
            // Pairs with SouthAfrica's number 114.
            case 114:
                country = COUNTRY.SouthAfrica;
                break;
            // Pairs with Tunisia's number 115.
            case 115:
                country = COUNTRY.Tunisia;
                break;
            // Pairs with UnitedArabEmirates' number 116, the highest country number.
            case 116:
                country = COUNTRY.UnitedArabEmirates;
                break;
            // Catches -1, which is ETC's own number, as well as every number no country uses, such
            // as 117 or -5.
            default:
                // No break is needed as this is the last branch of the switch.
                country = COUNTRY.ETC;
        }

        // Never null: each path through the switch assigns a constant.
        return country;
    }

    /**
     * Inverse of getLocaleCodeNumber: a switch over 0 to 152 returning the LOCALE constant that
     * reports that number. Any other int, including -1, other negatives and 153 and above, falls
     * to default and gives ETC without throwing. Example: 9 gives KO_KR, 114 gives EN_US and 200
     * gives ETC; a country number passed here by mistake, such as Korea's 7, silently yields the
     * unrelated ID_ID.
     */
    public static NXLocale.LOCALE getLocaleFromCodeNumber(int code) {
        // Assigned on every path, the default included, so the compiler accepts the return without
        // an initial value.
        NXLocale.LOCALE locale;
        switch(code) {
            // Pairs with EN_AU's getLocaleCodeNumber() of 0; the two tables must be edited
            // together.
            case 0:
                locale = LOCALE.EN_AU;
                break;
            // Pairs with MS_BN's number 1.
            case 1:
                locale = LOCALE.MS_BN;
                break;
            // Pairs with ZH_CN's number 2.
            case 2:
                locale = LOCALE.ZH_CN;
                break;
            // Pairs with EN_GU's number 3.
            case 3:
                locale = LOCALE.EN_GU;
                break;
            // Pairs with CH_GU's number 4.
            case 4:
                locale = LOCALE.CH_GU;
                break;
            // Pairs with EN_HK's number 5.
            case 5:
                locale = LOCALE.EN_HK;
                break;
            // Pairs with ZH_HK's number 6.
            case 6:
                locale = LOCALE.ZH_HK;
                break;
            // Pairs with ID_ID's number 7.
            case 7:
                locale = LOCALE.ID_ID;
                break;
            // Pairs with JA_JP's number 8.
            case 8:
                locale = LOCALE.JA_JP;
                break;
            // Pairs with KO_KR's number 9.
            case 9:
                locale = LOCALE.KO_KR;
                break;
            // Pairs with EN_MO's number 10.
            case 10:
                locale = LOCALE.EN_MO;
                break;
            // Pairs with PT_MO's number 11.
            case 11:
                locale = LOCALE.PT_MO;
                break;
            // Pairs with ZH_MO's number 12.
            case 12:
                locale = LOCALE.ZH_MO;
                break;
            // Pairs with MS_MY's number 13.
            case 13:
                locale = LOCALE.MS_MY;
                break;
            // Pairs with MN_MN's number 14.
            case 14:
                locale = LOCALE.MN_MN;
                break;
            // Pairs with EN_NZ's number 15.
            case 15:
                locale = LOCALE.EN_NZ;
                break;
            // Pairs with MI_NZ's number 16.
            case 16:
                locale = LOCALE.MI_NZ;
                break;
            // Pairs with EN_PH's number 17.
            case 17:
                locale = LOCALE.EN_PH;
                break;
            // Pairs with TL_PH's number 18.
            case 18:
                locale = LOCALE.TL_PH;
                break;
            // Pairs with MS_SG's number 19.
            case 19:
                locale = LOCALE.MS_SG;
                break;
            // Pairs with EN_SG's number 20.
            case 20:
                locale = LOCALE.EN_SG;
                break;
            // Pairs with ZH_SG's number 21.
            case 21:
                locale = LOCALE.ZH_SG;
                break;
            // Pairs with SI_LK's number 22.
            case 22:
                locale = LOCALE.SI_LK;
                break;
            // Pairs with TA_LK's number 23.
            case 23:
                locale = LOCALE.TA_LK;
                break;
            // Pairs with EN_LK's number 24.
            case 24:
                locale = LOCALE.EN_LK;
                break;
            // Pairs with ZH_TW's number 25.
            case 25:
                locale = LOCALE.ZH_TW;
                break;
            // Pairs with TH_TH's number 26.
            case 26:
                locale = LOCALE.TH_TH;
                break;
            // Pairs with VI_VN's number 27, the last Asia entry.
            case 27:
                locale = LOCALE.VI_VN;
                break;
            // Pairs with SQ_AL's number 28, the first Europe entry.
            case 28:
                locale = LOCALE.SQ_AL;
                break;
            // Pairs with NL_BE's number 29.
            case 29:
                locale = LOCALE.NL_BE;
                break;
            // Pairs with FR_BE's number 30.
            case 30:
                locale = LOCALE.FR_BE;
                break;
            // Pairs with DE_BE's number 31.
            case 31:
                locale = LOCALE.DE_BE;
                break;
            // Pairs with EL_CY's number 32.
            case 32:
                locale = LOCALE.EL_CY;
                break;
            // Pairs with TR_CY's number 33.
            case 33:
                locale = LOCALE.TR_CY;
                break;
            // Pairs with CS_CZ's number 34.
            case 34:
                locale = LOCALE.CS_CZ;
                break;
            // Pairs with DA_DK's number 35.
            case 35:
                locale = LOCALE.DA_DK;
                break;
            // Pairs with DE_DE's number 36.
            case 36:
                locale = LOCALE.DE_DE;
                break;
            // Pairs with ES_ES's number 37.
            case 37:
                locale = LOCALE.ES_ES;
                break;
            // Pairs with FR_FR's number 38.
            case 38:
                locale = LOCALE.FR_FR;
                break;
            // Pairs with IS_IS's number 39.
            case 39:
                locale = LOCALE.IS_IS;
                break;
            // Pairs with GA_IE's number 40.
            case 40:
                locale = LOCALE.GA_IE;
                break;
            // Pairs with IT_IT's number 41.
            case 41:
                locale = LOCALE.IT_IT;
                break;
            // Pairs with DE_LI's number 42.
            case 42:
                locale = LOCALE.DE_LI;
                break;
            // Pairs with DE_LU's number 43.
            case 43:
                locale = LOCALE.DE_LU;
                break;
            // Pairs with FR_LU's number 44.
            case 44:
                locale = LOCALE.FR_LU;
                break;
            // Pairs with LB_LU's number 45.
            case 45:
                locale = LOCALE.LB_LU;
                break;
            // Pairs with MK_MK's number 46.
            case 46:
                locale = LOCALE.MK_MK;
                break;
            // Pairs with HU_HU's number 47.
            case 47:
                locale = LOCALE.HU_HU;
                break;
            // Pairs with MT_MT's number 48.
            case 48:
                locale = LOCALE.MT_MT;
                break;
            // Pairs with EN_MT's number 49.
            case 49:
                locale = LOCALE.EN_MT;
                break;
            // Pairs with IT_MT's number 50.
            case 50:
                locale = LOCALE.IT_MT;
                break;
            // Pairs with RO_MD's number 51.
            case 51:
                locale = LOCALE.RO_MD;
                break;
            // Pairs with SR_ME's number 52.
            case 52:
                locale = LOCALE.SR_ME;
                break;
            // Pairs with NL_NL's number 53.
            case 53:
                locale = LOCALE.NL_NL;
                break;
            // Pairs with NO_NO's number 54.
            case 54:
                locale = LOCALE.NO_NO;
                break;
            // Pairs with DE_AT's number 55.
            case 55:
                locale = LOCALE.DE_AT;
                break;
            // Pairs with PL_PL's number 56.
            case 56:
                locale = LOCALE.PL_PL;
                break;
            // Pairs with PT_PT's number 57.
            case 57:
                locale = LOCALE.PT_PT;
                break;
            // Pairs with RU_RU's number 58.
            case 58:
                locale = LOCALE.RU_RU;
                break;
            // Pairs with DE_CH's number 59.
            case 59:
                locale = LOCALE.DE_CH;
                break;
            // Pairs with FR_CH's number 60.
            case 60:
                locale = LOCALE.FR_CH;
                break;
            // Pairs with IT_CH's number 61.
            case 61:
                locale = LOCALE.IT_CH;
                break;
            // Pairs with FI_FI's number 62.
            case 62:
                locale = LOCALE.FI_FI;
                break;
            // Pairs with SV_FI's number 63.
            case 63:
                locale = LOCALE.SV_FI;
                break;
            // Pairs with SV_SE's number 64.
            case 64:
                locale = LOCALE.SV_SE;
                break;
            // Pairs with TR_TR's number 65.
            case 65:
                locale = LOCALE.TR_TR;
                break;
            // Pairs with EN_GB's number 66, the last Europe entry.
            case 66:
                locale = LOCALE.EN_GB;
                break;
            // Pairs with EN_AI's number 67, the first America entry.
            case 67:
                locale = LOCALE.EN_AI;
                break;
            // Pairs with EN_AG's number 68.
            case 68:
                locale = LOCALE.EN_AG;
                break;
            // Pairs with ET_AR's number 69.
            case 69:
                locale = LOCALE.ET_AR;
                break;
            // Pairs with EN_BB's number 70.
            case 70:
                locale = LOCALE.EN_BB;
                break;
            // Pairs with EN_BZ's number 71.
            case 71:
                locale = LOCALE.EN_BZ;
                break;
            // Pairs with EN_BM's number 72.
            case 72:
                locale = LOCALE.EN_BM;
                break;
            // Pairs with ET_BO's number 73.
            case 73:
                locale = LOCALE.ET_BO;
                break;
            // Pairs with PT_BR's number 74.
            case 74:
                locale = LOCALE.PT_BR;
                break;
            // Pairs with EN_VG's number 75.
            case 75:
                locale = LOCALE.EN_VG;
                break;
            // Pairs with EN_KY's number 76.
            case 76:
                locale = LOCALE.EN_KY;
                break;
            // Pairs with ET_CL's number 77.
            case 77:
                locale = LOCALE.ET_CL;
                break;
            // Pairs with ET_CO's number 78.
            case 78:
                locale = LOCALE.ET_CO;
                break;
            // Pairs with ET_CR's number 79.
            case 79:
                locale = LOCALE.ET_CR;
                break;
            // Pairs with EN_DM's number 80.
            case 80:
                locale = LOCALE.EN_DM;
                break;
            // Pairs with ET_DO's number 81.
            case 81:
                locale = LOCALE.ET_DO;
                break;
            // Pairs with ET_EC's number 82.
            case 82:
                locale = LOCALE.ET_EC;
                break;
            // Pairs with ET_SV's number 83.
            case 83:
                locale = LOCALE.ET_SV;
                break;
            // Pairs with EN_GD's number 84.
            case 84:
                locale = LOCALE.EN_GD;
                break;
            // Pairs with ET_GT's number 85.
            case 85:
                locale = LOCALE.ET_GT;
                break;
            // Pairs with EN_GY's number 86.
            case 86:
                locale = LOCALE.EN_GY;
                break;
            // Pairs with HI_GY's number 87.
            case 87:
                locale = LOCALE.HI_GY;
                break;
            // Pairs with UR_GY's number 88.
            case 88:
                locale = LOCALE.UR_GY;
                break;
            // Pairs with ET_HN's number 89.
            case 89:
                locale = LOCALE.ET_HN;
                break;
            // Pairs with EN_JM's number 90.
            case 90:
                locale = LOCALE.EN_JM;
                break;
            // Pairs with ET_MX's number 91.
            case 91:
                locale = LOCALE.ET_MX;
                break;
            // Pairs with EN_MS's number 92.
            case 92:
                locale = LOCALE.EN_MS;
                break;
            // Pairs with ET_NI's number 93.
            case 93:
                locale = LOCALE.ET_NI;
                break;
            // Pairs with ET_PA's number 94.
            case 94:
                locale = LOCALE.ET_PA;
                break;
            // Pairs with ET_PY's number 95.
            case 95:
                locale = LOCALE.ET_PY;
                break;
            // Pairs with GN_PY's number 96.
            case 96:
                locale = LOCALE.GN_PY;
                break;
            // Pairs with AY_PE's number 97.
            case 97:
                locale = LOCALE.AY_PE;
                break;
            // Pairs with ET_PE's number 98.
            case 98:
                locale = LOCALE.ET_PE;
                break;
            // Pairs with QY_PE's number 99.
            case 99:
                locale = LOCALE.QY_PE;
                break;
            // Pairs with EN_KN's number 100.
            case 100:
                locale = LOCALE.EN_KN;
                break;
            // Pairs with EN_LC's number 101.
            case 101:
                locale = LOCALE.EN_LC;
                break;
            // Pairs with EN_VC's number 102.
            case 102:
                locale = LOCALE.EN_VC;
                break;
            // Pairs with FR_VC's number 103.
            case 103:
                locale = LOCALE.FR_VC;
                break;
            // Pairs with NL_SR's number 104.
            case 104:
                locale = LOCALE.NL_SR;
                break;
            // Pairs with EN_BS's number 105.
            case 105:
                locale = LOCALE.EN_BS;
                break;
            // Pairs with EN_TT's number 106.
            case 106:
                locale = LOCALE.EN_TT;
                break;
            // Pairs with EN_TC's number 107.
            case 107:
                locale = LOCALE.EN_TC;
                break;
            // Pairs with ET_UY's number 108.
            case 108:
                locale = LOCALE.ET_UY;
                break;
            // Pairs with ET_VE's number 109.
            case 109:
                locale = LOCALE.ET_VE;
                break;
            // Pairs with EN_CA's number 110.
            case 110:
                locale = LOCALE.EN_CA;
                break;
            // Pairs with FR_CA's number 111.
            case 111:
                locale = LOCALE.FR_CA;
                break;
            // Pairs with EN_PR's number 112.
            case 112:
                locale = LOCALE.EN_PR;
                break;
            // Pairs with ET_PR's number 113.
            case 113:
                locale = LOCALE.ET_PR;
                break;
            // Pairs with EN_US's number 114, the last America entry.
            case 114:
                locale = LOCALE.EN_US;
                break;
            // Pairs with HY_AM's number 115, the first entry of the last block.
            case 115:
                locale = LOCALE.HY_AM;
                break;
            // Pairs with AR_BH's number 116.
            case 116:
                locale = LOCALE.AR_BH;
                break;
            // Pairs with EN_BW's number 117; as a country number 117 would give ETC, another sign
            // the two numberings differ.
            case 117:
                locale = LOCALE.EN_BW;
                break;
            // Pairs with EN_CM's number 118.
            case 118:
                locale = LOCALE.EN_CM;
                break;
            // Pairs with FR_CM's number 119.
            case 119:
                locale = LOCALE.FR_CM;
                break;
            // Pairs with FR_CI's number 120.
            case 120:
                locale = LOCALE.FR_CI;
                break;
            // Pairs with AR_EG's number 121.
            case 121:
                locale = LOCALE.AR_EG;
                break;
            // Pairs with PT_GW's number 122.
            case 122:
                locale = LOCALE.PT_GW;
                break;
            // Pairs with FR_GN's number 123.
            case 123:
                locale = LOCALE.FR_GN;
                break;
            // Pairs with ET_GQ's number 124.
            case 124:
                locale = LOCALE.ET_GQ;
                break;
            // Pairs with FR_GQ's number 125.
            case 125:
                locale = LOCALE.FR_GQ;
                break;
            // Pairs with HI_IN's number 126.
            case 126:
                locale = LOCALE.HI_IN;
                break;
            // Pairs with EN_IN's number 127.
            case 127:
                locale = LOCALE.EN_IN;
                break;
            // Pairs with HE_IL's number 128.
            case 128:
                locale = LOCALE.HE_IL;
                break;
            // Pairs with AR_IL's number 129.
            case 129:
                locale = LOCALE.AR_IL;
                break;
            // Pairs with AR_JO's number 130.
            case 130:
                locale = LOCALE.AR_JO;
                break;
            // Pairs with EN_KE's number 131.
            case 131:
                locale = LOCALE.EN_KE;
                break;
            // Pairs with AR_KW's number 132.
            case 132:
                locale = LOCALE.AR_KW;
                break;
            // Pairs with AR_LB's number 133.
            case 133:
                locale = LOCALE.AR_LB;
                break;
            // Pairs with FR_MG's number 134.
            case 134:
                locale = LOCALE.FR_MG;
                break;
            // Pairs with MG_MG's number 135.
            case 135:
                locale = LOCALE.MG_MG;
                break;
            // Pairs with FR_ML's number 136.
            case 136:
                locale = LOCALE.FR_ML;
                break;
            // Pairs with AR_MA's number 137.
            case 137:
                locale = LOCALE.AR_MA;
                break;
            // Pairs with EN_MU's number 138.
            case 138:
                locale = LOCALE.EN_MU;
                break;
            // Pairs with PT_MZ's number 139.
            case 139:
                locale = LOCALE.PT_MZ;
                break;
            // Pairs with FR_NE's number 140.
            case 140:
                locale = LOCALE.FR_NE;
                break;
            // Pairs with EN_NG's number 141.
            case 141:
                locale = LOCALE.EN_NG;
                break;
            // Pairs with AR_OM's number 142.
            case 142:
                locale = LOCALE.AR_OM;
                break;
            // Pairs with AR_QA's number 143.
            case 143:
                locale = LOCALE.AR_QA;
                break;
            // Pairs with FR_CF's number 144.
            case 144:
                locale = LOCALE.FR_CF;
                break;
            // Pairs with SG_CF's number 145.
            case 145:
                locale = LOCALE.SG_CF;
                break;
            // Pairs with AR_SA's number 146.
            case 146:
                locale = LOCALE.AR_SA;
                break;
            // Pairs with FR_SN's number 147.
            case 147:
                locale = LOCALE.FR_SN;
                break;
            // Pairs with AF_ZA's number 148.
            case 148:
                locale = LOCALE.AF_ZA;
                break;
            // Pairs with EN_ZA's number 149.
            case 149:
                locale = LOCALE.EN_ZA;
                break;
            // Pairs with ZU_ZA's number 150.
            case 150:
                locale = LOCALE.ZU_ZA;
                break;
            // Pairs with AR_TN's number 151.
            case 151:
                locale = LOCALE.AR_TN;
                break;
            // Pairs with AR_AE's number 152, the highest locale number.
            case 152:
                locale = LOCALE.AR_AE;
                break;
            // Catches -1, which is ETC's own number, and every number no locale uses, such as 153
            // or -5.
            default:
                // No break is needed as this is the last branch of the switch.
                locale = LOCALE.ETC;
        }

        // Never null: each path through the switch assigns a constant.
        return locale;
    }

    /**
     * Turns an underscore locale string back into a LOCALE constant by testing it against each
     * known string in turn; the strings are exactly those the enum's getLocaleCode() returns, so
     * each named locale survives a round trip, and Locale.toString() of a language-and-country
     * locale such as Korean in Korea ("ko_KR") maps straight to its constant. Matching is exact
     * and case-sensitive: "KO_KR", "ko-KR" in the hyphen form that Locale.toLanguageTag()
     * produces, or "ko" alone all end at ETC. A null argument throws NullPointerException, because
     * equals is called on it first.
     */
    public static NXLocale.LOCALE getLocaleCode(String locale) {
        // Tests run top to bottom and stop at the first match, so "en_AU" costs one comparison and
        // "ar_AE" or any unknown string costs 153; since no two strings repeat, the order decides
        // only the cost, never the result, and a new locale needs one more test placed anywhere
        // before the final ETC.
        return locale.equals("en_AU") ? LOCALE.EN_AU :
                locale.equals("ms_BN") ? LOCALE.MS_BN :
                        locale.equals("zh_CN") ? LOCALE.ZH_CN :
                                locale.equals("en_GU") ? LOCALE.EN_GU :
                                        locale.equals("ch_GU") ? LOCALE.CH_GU :
                                        locale.equals("en_HK") ? LOCALE.EN_HK :
                                            locale.equals("zh_HK") ? LOCALE.ZH_HK :
                                                    locale.equals("id_ID") ? LOCALE.ID_ID :
                                                        locale.equals("ja_JP") ? LOCALE.JA_JP :
                                                                locale.equals("ko_KR") ? LOCALE.KO_KR :
                                                                        locale.equals("en_MO") ? LOCALE.EN_MO :
                                                                            locale.equals("pt_MO") ? LOCALE.PT_MO :
                                                                                    locale.equals("zh_MO") ? LOCALE.ZH_MO :
                                                                                        locale.equals("ms_MY") ? LOCALE.MS_MY :
                                                                                                locale.equals("mn_MN") ? LOCALE.MN_MN :
                                                                                                        locale.equals("en_NZ") ? LOCALE.EN_NZ :
                                                                                                            locale.equals("mi_NZ") ? LOCALE.MI_NZ :
                                                                                                                    locale.equals("en_PH") ? LOCALE.EN_PH :
                                                                                                                        locale.equals("tl_PH") ? LOCALE.TL_PH :
                                                                                                                                locale.equals("ms_SG") ? LOCALE.MS_SG :
                                                                                                                                        locale.equals("en_SG") ? LOCALE.EN_SG :
                                                                                                                                                locale.equals("zh_SG") ? LOCALE.ZH_SG :
                                                                                                                                                    locale.equals("si_LK") ? LOCALE.SI_LK :
                                                                                                                                                        locale.equals("ta_LK") ? LOCALE.TA_LK :
                                                                                                                                                                locale.equals("en_LK") ? LOCALE.EN_LK :
                                                                                                                                                                    locale.equals("zh_TW") ? LOCALE.ZH_TW :
                                                                                                                                                                            locale.equals("th_TH") ? LOCALE.TH_TH :
                                                                                                                                                                                locale.equals("vi_VN") ? LOCALE.VI_VN :
                                                                                                                                                                                        locale.equals("sq_AL") ? LOCALE.SQ_AL :
                                                                                                                                                                                            locale.equals("nl_BE") ? LOCALE.NL_BE :
                                                                                                                                                                                                locale.equals("fr_BE") ? LOCALE.FR_BE :
                                                                                                                                                                                                    locale.equals("de_BE") ? LOCALE.DE_BE :
                                                                                                                                                                                                        locale.equals("el_CY") ? LOCALE.EL_CY :
                                                                                                                                                                                                            locale.equals("tr_CY") ? LOCALE.TR_CY :
                                                                                                                                                                                                                locale.equals("cs_CZ") ? LOCALE.CS_CZ :
                                                                                                                                                                                                                    locale.equals("da_DK") ? LOCALE.DA_DK :
                                                                                                                                                                                                                        locale.equals("de_DE") ? LOCALE.DE_DE :
                                                                                                                                                                                                                            locale.equals("es_ES") ? LOCALE.ES_ES :
                                                                                                                                                                                                                                locale.equals("fr_FR") ? LOCALE.FR_FR :
                                                                                                                                                                                                                                    locale.equals("is_IS") ? LOCALE.IS_IS :
                                                                                                                                                                                                                                        locale.equals("ga_IE") ? LOCALE.GA_IE :
                                                                                                                                                                                                                                            locale.equals("it_IT") ? LOCALE.IT_IT :
                                                                                                                                                                                                                                                locale.equals("de_LI") ? LOCALE.DE_LI :
                                                                                                                                                                                                                                                    locale.equals("de_LU") ? LOCALE.DE_LU :
                                                                                                                                                                                                                                                        locale.equals("fr_LU") ? LOCALE.FR_LU :
                                                                                                                                                                                                                                                            locale.equals("lb_LU") ? LOCALE.LB_LU :
                                                                                                                                                                                                                                                                locale.equals("mk_MK") ? LOCALE.MK_MK :
                                                                                                                                                                                                                                                                    locale.equals("hu_HU") ? LOCALE.HU_HU :
                                                                                                                                                                                                                                                                        locale.equals("mt_MT") ? LOCALE.MT_MT :
                                                                                                                                                                                                                                                                            locale.equals("en_MT") ? LOCALE.EN_MT :
                                                                                                                                                                                                                                                                                locale.equals("it_MT") ? LOCALE.IT_MT :
                                                                                                                                                                                                                                                                                        locale.equals("ro_MD") ? LOCALE.RO_MD :
                                                                                                                                                                                                                                                                                            locale.equals("sr_ME") ? LOCALE.SR_ME :
                                                                                                                                                                                                                                                                                                locale.equals("nl_NL") ? LOCALE.NL_NL :
                                                                                                                                                                                                                                                                                                    locale.equals("no_NO") ? LOCALE.NO_NO :
                                                                                                                                                                                                                                                                                                        locale.equals("de_AT") ? LOCALE.DE_AT :
                                                                                                                                                                                                                                                                                                            locale.equals("pl_PL") ? LOCALE.PL_PL :
                                                                                                                                                                                                                                                                                                                locale.equals("pt_PT") ? LOCALE.PT_PT :
                                                                                                                                                                                                                                                                                                                    locale.equals("ru_RU") ? LOCALE.RU_RU :
                                                                                                                                                                                                                                                                                                                        locale.equals("de_CH") ? LOCALE.DE_CH :
                                                                                                                                                                                                                                                                                                                            locale.equals("fr_CH") ? LOCALE.FR_CH :
                                                                                                                                                                                                                                                                                                                                locale.equals("it_CH") ? LOCALE.IT_CH :
                                                                                                                                                                                                                                                                                                                                    locale.equals("fi_FI") ? LOCALE.FI_FI :
                                                                                                                                                                                                                                                                                                                                        locale.equals("sv_FI") ? LOCALE.SV_FI :
                                                                                                                                                                                                                                                                                                                                            locale.equals("sv_SE") ? LOCALE.SV_SE :
                                                                                                                                                                                                                                                                                                                                                locale.equals("tr_TR") ? LOCALE.TR_TR :
                                                                                                                                                                                                                                                                                                                                                    locale.equals("en_GB") ? LOCALE.EN_GB :
                                                                                                                                                                                                                                                                                                                                                        locale.equals("en_AI") ? LOCALE.EN_AI :
                                                                                                                                                                                                                                                                                                                                                            locale.equals("en_AG") ? LOCALE.EN_AG :
                                                                                                                                                                                                                                                                                                                                                                locale.equals("et_AR") ? LOCALE.ET_AR :
                                                                                                                                                                                                                                                                                                                                                                    locale.equals("en_BB") ? LOCALE.EN_BB :
                                                                                                                                                                                                                                                                                                                                                                        locale.equals("en_BZ") ? LOCALE.EN_BZ :
                                                                                                                                                                                                                                                                                                                                                                            locale.equals("en_BM") ? LOCALE.EN_BM :
                                                                                                                                                                                                                                                                                                                                                                                locale.equals("et_BO") ? LOCALE.ET_BO :
                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("pt_BR") ? LOCALE.PT_BR :
                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("en_VG") ? LOCALE.EN_VG :
                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("en_KY") ? LOCALE.EN_KY :
                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("et_CL") ? LOCALE.ET_CL :
                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("et_CO") ? LOCALE.ET_CO :
                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("et_CR") ? LOCALE.ET_CR :
                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("en_DM") ? LOCALE.EN_DM :
                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("et_DO") ? LOCALE.ET_DO :
                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("et_EC") ? LOCALE.ET_EC :
                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("et_SV") ? LOCALE.ET_SV :
                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("en_GD") ? LOCALE.EN_GD :
                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("et_GT") ? LOCALE.ET_GT :
                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("en_GY") ? LOCALE.EN_GY :
                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("hi_GY") ? LOCALE.HI_GY :
                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("ur_GY") ? LOCALE.UR_GY :
                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("et_HN") ? LOCALE.ET_HN :
                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("en_JM") ? LOCALE.EN_JM :
                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("et_MX") ? LOCALE.ET_MX :
                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("en_MS") ? LOCALE.EN_MS :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("et_NI") ? LOCALE.ET_NI :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("et_PA") ? LOCALE.ET_PA :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("et_PY") ? LOCALE.ET_PY :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("gn_PY") ? LOCALE.GN_PY :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("ay_PE") ? LOCALE.AY_PE :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("et_PE") ? LOCALE.ET_PE :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("qy_PE") ? LOCALE.QY_PE :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("en_KN") ? LOCALE.EN_KN :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("en_LC") ? LOCALE.EN_LC :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("en_VC") ? LOCALE.EN_VC :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("fr_VC") ? LOCALE.FR_VC :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("nl_SR") ? LOCALE.NL_SR :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("en_BS") ? LOCALE.EN_BS :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("en_TT") ? LOCALE.EN_TT :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("en_TC") ? LOCALE.EN_TC :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("et_UY") ? LOCALE.ET_UY :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("et_VE") ? LOCALE.ET_VE :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("en_CA") ? LOCALE.EN_CA :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("fr_CA") ? LOCALE.FR_CA :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("en_PR") ? LOCALE.EN_PR :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("et_PR") ? LOCALE.ET_PR :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("en_US") ? LOCALE.EN_US :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("hy_AM") ? LOCALE.HY_AM :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("ar_BH") ? LOCALE.AR_BH :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("en_BW") ? LOCALE.EN_BW :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("en_CM") ? LOCALE.EN_CM :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("fr_CM") ? LOCALE.FR_CM :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("fr_CI") ? LOCALE.FR_CI :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("ar_EG") ? LOCALE.AR_EG :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("pt_GW") ? LOCALE.PT_GW :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("fr_GN") ? LOCALE.FR_GN :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("et_GQ") ? LOCALE.ET_GQ :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("fr_GQ") ? LOCALE.FR_GQ :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("hi_IN") ? LOCALE.HI_IN :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("en_IN") ? LOCALE.EN_IN :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("he_IL") ? LOCALE.HE_IL :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("ar_IL") ? LOCALE.AR_IL :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("ar_JO") ? LOCALE.AR_JO :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("en_KE") ? LOCALE.EN_KE :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("ar_KW") ? LOCALE.AR_KW :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("ar_LB") ? LOCALE.AR_LB :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("fr_MG") ? LOCALE.FR_MG :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("mg_MG") ? LOCALE.MG_MG :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("fr_ML") ? LOCALE.FR_ML :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("ar_MA") ? LOCALE.AR_MA :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("en_MU") ? LOCALE.EN_MU :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("pt_MZ") ? LOCALE.PT_MZ :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("fr_NE") ? LOCALE.FR_NE :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("en_NG") ? LOCALE.EN_NG :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("ar_OM") ? LOCALE.AR_OM :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("ar_QA") ? LOCALE.AR_QA :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("fr_CF") ? LOCALE.FR_CF :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("sg_CF") ? LOCALE.SG_CF :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("ar_SA") ? LOCALE.AR_SA :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("fr_SN") ? LOCALE.FR_SN :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("af_ZA") ? LOCALE.AF_ZA :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                locale.equals("en_ZA") ? LOCALE.EN_ZA :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    locale.equals("zu_ZA") ? LOCALE.ZU_ZA :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        locale.equals("ar_TN") ? LOCALE.AR_TN :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            locale.equals("ar_AE") ? LOCALE.AR_AE :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            LOCALE.ETC;
    }
}
