/*
 * Supplies the "identify service is busy" message in many languages, as a map from a lowercase
 * language code to its text. The single object acts as a zero-argument function, so it can be
 * passed wherever a supplier of that map is expected, and calling it like a function builds the
 * map. Nothing is cached or shared between calls: each call returns its own map. Callers are
 * expected to look up a language code and handle the case where that code is not a key.
 */
package app.localization

/**
 * Because the object implements the function type () -> HashMap<String, String>, both
 * BusyMessages() and BusyMessages.invoke() produce the table. Being internal, it is visible only
 * inside its own module.
 */
internal object BusyMessages : () -> HashMap<String, String> {
    /**
     * Each call allocates and fills a new HashMap with every entry. Repeated calls therefore cost
     * a full rebuild each time, but a caller that adds or removes entries changes only its own
     * copy, never the map another caller gets. The mutable return type is what makes such changes
     * possible.
     */
    override fun invoke(): HashMap<String, String> {
        // Keys are bare language codes of two or three letters, such as "en", "haw" or "ceb", with
        // no region part. A lookup with "pt-BR" or "zh_CN" finds no key, and HashMap.get returns
        // null for it, so callers must trim such codes to the language part first. Indonesian
        // appears under both "id" and "in", because older Java Locale versions report Indonesian
        // as "in"; either code finds a message. Norwegian likewise has both "no" and "nb". Every
        // key is distinct, so no pair overwrites another, and the order of the pairs has no effect
        // on the HashMap.
        return hashMapOf(
            "om" to "cuarubu af god",
            "no" to "Identifikasjonstjenesten er opptatt",
            "id" to "Layanan identifikasi sedang sibuk",
            "ta" to "சேவையை அடையாளம் காணவும்",
            "vi" to "Nhận dạng dịch vụ đang bận",
            "ml" to "സേവനം തിരിച്ചറിയുക",
            "sw" to "Tambua huduma ni busy.",
            "my" to "ဝန်ဆောင်မှုကိုခွဲခြားသတ်မှတ်ခြင်းအလုပ်များနေသည်",
            "nl" to "Identificeer service is bezet",
            "lt" to "Nustatyti paslaugą užimta",
            "ru" to "Определить услугу занята",
            "gu" to "સેવા ઓળખો વ્યસ્ત છે",
            "mt" to "Identifika s-servizz huwa impenjat",
            "bs" to "Identificirati servis je zauzet",
            "st" to "Fumana ts'ebeletso e ntse e sebelisoa",
            "so" to "Aqoonso adeeggu mashquul yahay",
            "jw" to "Ngenali layanan sibuk",
            "sq" to "Identifikoni shërbimin është i zënë",
            "en" to "Identify service is busy",
            "mn" to "Үйлчилгээг таних завгүй байна",
            "lb" to "Identifizéiere Service ass beschäftegt",
            "sm" to "Faʻailoa auaunaga o loʻo pisi",
            "lv" to "Nosakiet pakalpojumu ir aizņemts",
            "su" to "Identipikasi jasa sibuk",
            "ka" to "სერვისის იდენტიფიცირება დაკავებულია",
            "uk" to "Визначення служби зайнята",
            "lo" to "ການລະບຸການບໍລິການແມ່ນທຸລະກິດ",
            "haw" to "E hoʻomaopopo i ka lawelawe",
            "am" to "አገልግሎቱን መለየት ስራ ላይ ነው",
            "sn" to "Ziva sevhisi rakabatikana",
            "mk" to "Идентификуваат услугата е зафатена",
            "uz" to "Xizmatni aniqlash band",
            "fr" to "Identifier le service est occupé",
            "kk" to "Қызметті анықтаңыз",
            "ky" to "Кызматты аныктоо бош эмес",
            "sv" to "Identifiera tjänsten är upptagen",
            "sk" to "Identifikujte službu je zaneprázdnená",
            "xh" to "Chonga inkonzo ixakekile",
            "bn" to "সনাক্ত সেবা ব্যস্ত",
            "sd" to "سروس جي سڃاڻپ مصروف آهي",
            "tg" to "Муайян кардани хидмат банд аст",
            "tr" to "Hizmeti tanımla meşgul",
            "ja" to "識別サービスは忙しいです",
            "da" to "Identificer tjenesten er optaget",
            "eu" to "Zerbitzua identifikatzea lanpetuta dago",
            "kn" to "ಸೇವೆಯು ಕಾರ್ಯನಿರತವಾಗಿದೆ",
            "pt" to "Identificar o serviço é ocupado",
            "hy" to "Որոշել ծառայությունը զբաղված է",
            "it" to "Identificare il servizio è occupato",
            "mr" to "सेवा ओळखणे व्यस्त आहे",
            "cs" to "Identifikace služby je zaneprázdněná",
            "nb" to "Identifisere tjenesten er opptatt",
            "pa" to "ਸੇਵਾ ਦੀ ਪਛਾਣ ਰੁੱਝੀ ਹੋਈ ਹੈ",
            "el" to "Προσδιορίστε την υπηρεσία είναι απασχολημένη",
            "ig" to "Chọpụta ọrụ na-arụ ọrụ",
            "sr" to "Идентификујте услугу је заузета",
            "gd" to "Tha comharra air seirbheis trang",
            "te" to "గుర్తించండి సేవ బిజీగా ఉంది",
            "si" to "සේවාව හඳුනා ගැනීම කාර්යබහුලයි",
            "de" to "Service identifizieren ist beschäftigt",
            "hmn" to "Txheeb xyuas cov kev pabcuam tsis khoom",
            "la" to "COGNOSCO occupatus est religio",
            "yo" to "Idanimọ Iṣẹ n ṣiṣẹ",
            "ha" to "Gano sabis yana aiki",
            "bg" to "Идентифицирането на услугата е зает",
            "fa" to "شناسایی خدمات مشغول است",
            "ko" to "서비스 식별 중입니다",
            "tl" to "Kilalanin ang serbisyo ay abala",
            "cy" to "Nodi gwasanaeth yn brysur",
            "gl" to "Identificar o servizo está ocupado",
            "is" to "Þekkja þjónustu er upptekinn",
            "ca" to "Identificar el servei està ocupat",
            "ceb" to "Ang pag-ila sa serbisyo busy",
            "ku" to "Karûbarê nasnameyê mijûl e",
            "ar" to "خدمة التعرف مشغولة",
            "yi" to "ידענטיפיצירן דינסט איז פאַרנומען",
            "zh" to "识别服务正忙",
            "zu" to "Khomba insiza imatasa",
            "be" to "Вызначэнне службы заняты",
            "pl" to "Identyfikacja usługi jest zajęta",
            "ur" to "سروس کی شناخت مصروف ہے",
            "ny" to "Kuzindikira ntchito kumatanganidwa",
            "hr" to "Identificirajte uslugu je zauzeta",
            "ro" to "Identificați serviciul este ocupat",
            "et" to "Teenuse tuvastamine on hõivatud",
            "ms" to "Kenal pasti perkhidmatan sibuk",
            "az" to "Müəyyənləşdirmə xidməti məşğuldur",
            "fy" to "Identifisearje tsjinst is drok",
            "co" to "Identificà u serviziu hè occupatu",
            "es" to "Identificar el servicio está ocupado",
            "mg" to "Fantaro fa sahirana ny serivisy",
            "eo" to "Identigi servon estas okupita",
            "in" to "Identifikasi layanan sedang sibuk",
            "ht" to "Idantifye sèvis la okipe",
            "ps" to "د خدماتو پیژندل بوخت بوخت دي",
            "hu" to "A szolgáltatás azonosítása foglalt",
            "th" to "ระบุบริการไม่ว่าง",
            "hi" to "पहचान सेवा व्यस्त है",
            "fi" to "Tunnista palvelu on varattu",
            "sl" to "Prepoznavanje storitev je zasedena",
            "af" to "Identifiseer diens is besig",
            "km" to "កំណត់អត្តសញ្ញាណសេវាកម្មគឺរវល់",
            "mi" to "Tautuhia te ratonga he pukumahi",
            "ne" to "पहिचान गर्नुहोस् सेवा व्यस्त छ"
        )
    }
}
