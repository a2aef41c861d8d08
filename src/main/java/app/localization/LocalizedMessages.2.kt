package app.localization

/**
 * Each table is built on first access by a synchronized lazy delegate, so concurrent first readers
 * still get one shared instance. Codes are short language tags such as "de", plus older tags like
 * "in", "iw" and "jw" that appear as written.
 */
internal object LocalizedMessages {
    // Created together with the other tables but never read
    private val translationsA by lazy {
        HashMap(
            mapOf(
                "sq" to "Identifikoni shërbimin është i zënë",
                "am" to "አገልግሎቱን መለየት ስራ ላይ ነው",
                "ar" to "irbhís gnóthach",
                "hy" to "Որոշել ծառայությունը զբաղված է",
                "az" to "Müəyyənləşdirmə xidməti məşğuldur"
            )
        )
    }

    /**
     * HashMap(mapOf(...)) copies the literal pairs into a mutable map. If a key were repeated,
     * mapOf would keep the last value.
     */
    private val translationsB by lazy {
        HashMap(
            mapOf(
                "eu" to "Zerbitzua identifikatzea lanpetuta dago",
                "bn" to "সনাক্ত সেবা ব্যস্ত",
                "bs" to "Identificirati servis je zauzet",
                "bg" to "Идентифицирането на услугата е зает",
                "my" to "ဝန်ဆောင်မှုကိုခွဲခြားသတ်မှတ်ခြင်းအလုပ်များနေသည်",
                "be" to "Вызначэнне службы заняты"
            )
        )
    }

    /**
     * Returns the same mutable instance on every call, so a put or remove by one caller is seen by
     * every later caller. A code that is not present makes get return null, with no fallback to
     * another language.
     */
    fun getTranslationsB(): HashMap<String /* Code */, String /* Message */> = translationsB

    private val translationsC by lazy {
        HashMap(
            mapOf(
                "km" to "កំណត់អត្តសញ្ញាណសេវាកម្មគឺរវល់",
                "ca" to "Identificar el servei està ocupat",
                "ny" to "Kuzindikira ntchito kumatanganidwa",
                "co" to "Identificà u serviziu hè occupatu",
                "zh" to "识别服务正忙",
                "hr" to "Identificirajte uslugu je zauzeta",
                "cs" to "Identifikace služby je zaneprázdněná",
                "ceb" to "Ang pag-ila sa serbisyo busy"
            )
        )
    }

    /**
     * Same contract as getTranslationsB: one shared mutable map, and null for an absent code.
     */
    fun getTranslationsC(): HashMap<String /* Code */, String /* Message */> = translationsC

    private val translationsD by lazy {
        HashMap(
            mapOf(
                "da" to "Identificer tjenesten er optaget",
                "de" to "Service identifizieren ist beschäftigt",
                "mt" to "Identifika s-servizz huwa impenjat"
            )
        )
    }

    fun getTranslationsD(): HashMap<String /* Code */, String /* Message */> = translationsD

    private val translationsE by lazy {
        HashMap(
            mapOf(
                "hmn" to "Txheeb xyuas cov kev pabcuam tsis khoom",
                "et" to "Teenuse tuvastamine on hõivatud"
            )
        )
    }

    fun getTranslationsE(): HashMap<String /* Code */, String /* Message */> = translationsE

    private val translationsF by lazy {
        HashMap(
            mapOf(
                "eo" to "Identigi servon estas okupita",
                "in" to "Identifikasi layanan sedang sibuk",
                "fa" to "شناسایی خدمات مشغول است",
                "fi" to "Tunnista palvelu on varattu",
                "fr" to "Identifier le service est occupé",
                "fy" to "Identifisearje tsjinst is drok"
            )
        )
    }

    fun getTranslationsF(): HashMap<String /* Code */, String /* Message */> = translationsF

    /**
     * BusyMessages is itself a () -> HashMap function, so it serves directly as the lazy
     * initializer. Its invoke runs at most once, on the first getBusyMessages call.
     */
    private val busyMessages by lazy(BusyMessages)

    /**
     * This is the broadest table. Many of its codes also appear in the per-letter tables with the
     * same text, so edits to a message may need to be made in both places.
     */
    fun getBusyMessages(): HashMap<String /* Code */, String /* Message */> = busyMessages

    private val translationsH by lazy {
        HashMap(
            mapOf(
                "ha" to "Gano sabis yana aiki",
                "haw" to "E hoʻomaopopo i ka lawelawe",
                "mn" to "Үйлчилгээг таних завгүй байна"
            )
        )
    }

    fun getTranslationsH(): HashMap<String /* Code */, String /* Message */> = translationsH

    private val translationsI by lazy {
        HashMap(
            mapOf(
                "iw" to "רשת",
                "ig" to "Chọpụta ọrụ na-arụ ọrụ",
                "is" to "Þekkja þjónustu er upptekinn",
                "gu" to "સેવા ઓળખો વ્યસ્ત છે",
                "ga" to "Aithnigh tá an tseirbhís gafa"
            )
        )
    }

    fun getTranslationsI(): HashMap<String /* Code */, String /* Message */> = translationsI

    private val translationsJ by lazy {
        HashMap(
            mapOf(
                "sm" to "Faʻailoa auaunaga o loʻo pisi",
                "mi" to "Tautuhia te ratonga he pukumahi",
                "ja" to "識別サービスは忙しいです",
                "jw" to "Ngenali layanan sibuk"
            )
        )
    }

    fun getTranslationsJ(): HashMap<String /* Code */, String /* Message */> = translationsJ

    private val translationsK by lazy {
        HashMap(
            mapOf(
                "kk" to "Қызметті анықтаңыз",
                "ky" to "Кызматты аныктоо бош эмес",
                "ko" to "서비스 식별 중입니다",
                "ku" to "Karûbarê nasnameyê mijûl e"
            )
        )
    }

    fun getTranslationsK(): HashMap<String /* Code */, String /* Message */> = translationsK

    private val translationsL by lazy {
        HashMap(
            mapOf(
                "lo" to "ການລະບຸການບໍລິການແມ່ນທຸລະກິດ",
                "la" to "COGNOSCO occupatus est religio",
                "lv" to "Nosakiet pakalpojumu ir aizņemts",
                "lt" to "Nustatyti paslaugą užimta",
                "lb" to "Identifizéiere Service ass beschäftegt"
            )
        )
    }

    fun getTranslationsL(): HashMap<String /* Code */, String /* Message */> = translationsL

    private val translationsM by lazy {
        HashMap(
            mapOf(
                "mg" to "Fantaro fa sahirana ny serivisy",
                "ms" to "Kenal pasti perkhidmatan sibuk",
                "ml" to "സേവനം തിരിച്ചറിയുക",
                "mr" to "सेवा ओळखणे व्यस्त आहे",
                "mk" to "Идентификуваат услугата е зафатена"
            )
        )
    }

    fun getTranslationsM(): HashMap<String /* Code */, String /* Message */> = translationsM

    /**
     * A comma-separated list of codes rather than a map. Callers have to split on "," themselves,
     * and the string has no spaces to trim.
     */
    private val translationsNText by lazy {
        "no,pt"
    }

    /**
     * Returns the same string on every call. Because it is immutable, there is no shared-state
     * concern here, unlike the map getters.
     */
    fun getTranslationsNText(): String = translationsNText

    private val translationsO by lazy {
        HashMap(
            mapOf(
                "om" to "cuarubu af god",
                "or" to "ସେବା ଚିହ୍ନଟ କରିବାକୁ ବ୍ୟସ୍ତ |"
            )
        )
    }

    fun getTranslationsO(): HashMap<String /* Code */, String /* Message */> = translationsO

    // Created together with the other tables but never read
    private val translationsZ by lazy {
        HashMap(
            mapOf(
                "zh-rTW" to "識別服務正忙",
                "zh-rCN" to "识别服务正忙",
                "zu" to "Khomba insiza imatasa"
            )
        )
    }
}
