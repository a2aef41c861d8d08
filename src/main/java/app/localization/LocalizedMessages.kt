/*
 * Maps language codes to user-facing texts, one table per situation: retry later, a busy
 * recognition service, and others taken from separate providers. Each lettered busy table is a
 * private lazy HashMap that is reached only through its get function. Several alias properties at
 * the end give screens situation names that return the very same map instances, so a change made
 * through one name shows through the other. Lookups are plain HashMap gets, and this object does
 * no fallback between tables or to English, so a code a table lacks yields null. The unplayable
 * list and the supported list are comma-joined strings, not maps.
 */
package app.localization

/**
 * Holds the user-facing message tables, one text per language code. The retry table is used where
 * an operation failed and the user should try later.
 *
 * Each table is built on first access by a synchronized lazy delegate, so concurrent first readers
 * still get one shared instance. Codes are short language tags such as "de", plus older tags like
 * "in", "iw" and "jw" that appear as written.
 */
internal object LocalizedMessages {
    /**
     * Public and mutable: callers get the HashMap stored here, so a put or remove changes the text
     * every later reader sees, including readers through translationFailures. Keys match exactly
     * and case-sensitively, so "de" yields "Bitte versuchen Sie es später erneut" while "DE" or
     * "de-AT" yields null.
     */
    val retryLaterMessages by lazy {
        // hashMapOf keeps no insertion order, so iterating this map does not follow the listing.
        // Both "id" and "in" carry the same Indonesian text, and both "no" and "nb" the same
        // Norwegian text, so either tag of each pair finds a message; a repeated key would keep
        // only its last value.
        hashMapOf(
            "om" to "kaneanaa nnu te",
            "no" to "Prøv igjen senere",
            "id" to "Silakan coba lagi nanti",
            "ta" to "தயவுசெய்து பின்னர் முயற்சிக்கவும்",
            "vi" to "Vui lòng thử lại sau",
            "ms" to "Sila cuba sebentar lagi",
            "sw" to "Tafadhali jaribu tena baadae",
            "my" to "နောက်မှထပ်ကြိုးစားပါ",
            "ky" to "Сураныч, кийинчерээк дагы аракет кылып көрүңүз",
            "lb" to "Probéiert w.e.g. méi spéit nach eng Kéier",
            "tl" to "Subukang muli mamaya",
            "kk" to "Тағы жасауды сәл кейінірек көріңізді өтінеміз",
            "mr" to "कृपया पुन्हा प्रयत्न करा",
            "af" to "Probeer asseblief weer later",
            "st" to "Ka kopo leka hape hamorao",
            "so" to "Fadlan isku day mar dambe mar dambe",
            "jw" to "Coba maneh mengko",
            "am" to "እባክዎ ቆየት ብለው ይሞክሩ",
            "en" to "Please try again later",
            "mn" to "Дараа дахин оролдож үзнэ үү",
            "ro" to "Vă rugăm să încercați din nou mai târziu",
            "sm" to "Faʻamolemole toe taumafai mulimuli ane",
            "lo" to "ກະລຸນາລອງໃຫມ່ໃນພາຍຫຼັງ",
            "su" to "Cobaan deui engke",
            "gu" to "પછીથી ફરી પ્રયત્ન કરો",
            "uk" to "Будь-ласка спробуйте пізніше",
            "lt" to "Pabandykite dar kartą vėliau",
            "haw" to "Eʻoluʻolu e ho'āʻo hou ma hope",
            "ga" to "Bain triail as arís níos déanaí",
            "sn" to "Ndokumbirawo kuti muedze zvakare gare gare",
            "mk" to "Ве молиме обидете се повторно подоцна",
            "uz" to "Iltimos keyinroq qayta urinib ko'ring",
            "ht" to "Tanpri eseye ankò pita",
            "gl" to "Por favor inténtao de novo máis tarde",
            "sv" to "Vänligen försök igen senare",
            "sk" to "Skúste neskôr prosím",
            "xh" to "Nceda uzame kwakhona mva",
            "bn" to "পরে আবার চেষ্টা করুন",
            "sd" to "مهرباني ڪري وري ڪوشش ڪريو",
            "tg" to "Лутфан бори дигар кӯшиш кунед",
            "tr" to "Lütfen daha sonra tekrar deneyiniz",
            "ja" to "後でもう一度やり直してください",
            "ru" to "Пожалуйста, повторите попытку позже",
            "bg" to "Моля, опитайте отново по-късно",
            "co" to "Per piacè pruvà dopu",
            "pt" to "Por favor, tente novamente mais tarde",
            "hy" to "Խնդրում ենք փորձել ավելի ուշ",
            "it" to "Per favore riprova più tardi",
            "ar" to "الرجاء معاودة المحاولة في وقت لاحق",
            "ml" to "പിന്നീട് വീണ്ടും ശ്രമിക്കുക",
            "kn" to "ದಯವಿಟ್ಟು ನಂತರ ಮತ್ತೆ ಪ್ರಯತ್ನಿಸಿ",
            "nb" to "Prøv igjen senere",
            "pa" to "ਬਾਅਦ ਵਿੱਚ ਦੁਬਾਰਾ ਕੋਸ\u0a3cਿਸ\u0a3c ਕਰੋ ਜੀ",
            "el" to "Παρακαλώ προσπάθησε ξανά αργότερα",
            "ig" to "Biko nwaa ọzọ",
            "sr" to "Покушајте поново касније",
            "gd" to "Feuch ris a-rithist nas fhaide air adhart",
            "te" to "దయచేసి తర్వాత మళ్లీ ప్రయత్నించండి",
            "si" to "කරුණාකර පසුව නැවත උත්සාහ කරන්න",
            "fr" to "Veuillez réessayer plus tard",
            "hmn" to "Thov sim dua tom qab",
            "lv" to "Lūdzu, pamēģiniet vēlreiz vēlāk",
            "yo" to "Jọwọ gbiyanju lẹẹkansi nigbamii",
            "sq" to "Ju lutem provoni përsëri më vonë",
            "nl" to "Probeer het later opnieuw",
            "pl" to "Spróbuj ponownie później",
            "da" to "Prøv igen senere",
            "ha" to "Da fatan za a sake gwadawa nan gaba",
            "fi" to "Yritä uudelleen myöhemmin",
            "cy" to "Rho gynnig Arni eto'n hwyrach",
            "ca" to "Siusplau, intenta-ho més tard",
            "bs" to "Pokušajte ponovo kasnije",
            "cs" to "Prosím zkuste to znovu později",
            "ceb" to "Palihug sulayi pag-usab sa ulahi",
            "la" to "Conatus sodes iterum postmodum",
            "az" to "Zəhmət olmasa sonra yenə cəhd edin",
            "he" to "בבקשה נסה שוב מאוחר יותר",
            "eu" to "Mesedez, saiatu berriro geroago",
            "yi" to "ביטע פּרובירן ווידער שפּעטער",
            "zh" to "请稍后再试",
            "zu" to "Sicela uzame futhi emuva kwesikhathi",
            "is" to "Vinsamlegast reyndu aftur síðar",
            "fa" to "لطفا بعدا دوباره امتحان کنید",
            "ur" to "براہ کرم کچھ دیر بعد کوشش کریں",
            "ny" to "Chonde yesaninso pambuyo pake",
            "ku" to "Ji kerema xwe paşê paşê biceribînin",
            "mg" to "Azafady andramo indray avy eo",
            "be" to "Калі ласка паспрабуйце зноў пазней",
            "et" to "Palun proovi hiljem uuesti",
            "km" to "សូម\u200bព្យាយាម\u200bម្តង\u200bទៀត\u200bនៅ\u200bពេល\u200bក្រោយ",
            "hr" to "Molimo pokušajte ponovo kasnije",
            "es" to "Por favor, inténtelo de nuevo más tarde",
            "mt" to "Jekk jogħġbok erġa 'pprova aktar tard",
            "eo" to "Bonvolu reprovi poste",
            "in" to "Silakan coba lagi nanti",
            "ko" to "나중에 다시 시도 해주십시오",
            "ps" to "مهرباني وکړئ وروسته بیا هڅه وکړئ",
            "hu" to "Kérlek, próbáld újra később",
            "th" to "กรุณาลองใหม่อีกครั้งในภายหลัง",
            "hi" to "बाद में पुन: प्रयास करें",
            "fy" to "Besykje it letter noch ris",
            "sl" to "Prosim poskusite kasneje",
            "de" to "Bitte versuchen Sie es später erneut",
            "ka" to "\u1c92თხოვთ სცადოთ მოგვიანებით",
            "mi" to "Me ngana ano i muri mai",
            "ne" to "फेरी प्रयास गर्नु होला"
        )
    }

    // Created together with the other tables but never read
    private val busyMessagesA by lazy {
        // HashMap(mapOf(...)) copies the read-only map into a fresh mutable HashMap, the shape
        // every lettered table returns.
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
     * The JVM name keeps this delegated property's private getter from clashing with the public
     * getBusyMessagesB function below, which would otherwise compile to the same getBusyMessagesB
     * signature.
     */
    @get:JvmName("busyMessagesBTable") private val busyMessagesB by lazy {
        // The tables do not split by the first letter of the code: "eu", "my" and "be" all sit
        // here, so finding a code's busy text can mean checking each table.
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
     * Returns the shared map itself, not a copy; a get for "fr" returns null here, since "fr" is
     * held in table F.
     */
    fun getBusyMessagesB(): HashMap<String /* Code */, String /* Message */> = busyMessagesB

    /**
     * Renamed for the same getter clash as busyMessagesB.
     */
    @get:JvmName("busyMessagesCTable") private val busyMessagesC by lazy {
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
     * Same contract as getBusyMessagesB: one shared mutable map, and null for an absent code.
     */
    fun getBusyMessagesC(): HashMap<String /* Code */, String /* Message */> = busyMessagesC

    @get:JvmName("busyMessagesDTable") private val busyMessagesD by lazy {
        HashMap(
            mapOf(
                "da" to "Identificer tjenesten er optaget",
                "de" to "Service identifizieren ist beschäftigt",
                "mt" to "Identifika s-servizz huwa impenjat"
            )
        )
    }

    fun getBusyMessagesD(): HashMap<String /* Code */, String /* Message */> = busyMessagesD

    @get:JvmName("busyMessagesETable") private val busyMessagesE by lazy {
        HashMap(
            mapOf(
                "hmn" to "Txheeb xyuas cov kev pabcuam tsis khoom",
                "et" to "Teenuse tuvastamine on hõivatud"
            )
        )
    }

    fun getBusyMessagesE(): HashMap<String /* Code */, String /* Message */> = busyMessagesE

    @get:JvmName("busyMessagesFTable") private val busyMessagesF by lazy {
        // The older Indonesian tag "in" is the key here, so a lookup with "id" returns null from
        // this table, unlike retryLaterMessages, which holds both tags.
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

    fun getBusyMessagesF(): HashMap<String /* Code */, String /* Message */> = busyMessagesF

    /**
     * The single-argument lazy takes a () -> T initializer, so BusyMessages is evaluated as a
     * function value when this object initializes and is invoked only on the first read; the map
     * it returns is then cached. recognizerBusyMessages reads this table, not the lettered ones.
     */
    @get:JvmName("busyMessagesTable") private val busyMessages by lazy(BusyMessages)

    fun getBusyMessages(): HashMap<String /* Code */, String /* Message */> = busyMessages

    @get:JvmName("busyMessagesHTable") private val busyMessagesH by lazy {
        HashMap(
            mapOf(
                "ha" to "Gano sabis yana aiki",
                "haw" to "E hoʻomaopopo i ka lawelawe",
                "mn" to "Үйлчилгээг таних завгүй байна"
            )
        )
    }

    fun getBusyMessagesH(): HashMap<String /* Code */, String /* Message */> = busyMessagesH

    @get:JvmName("busyMessagesITable") private val busyMessagesI by lazy {
        // Hebrew is keyed by the older tag "iw" here, while retryLaterMessages uses "he", so one
        // Hebrew tag finds a text in only one of the two tables.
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

    fun getBusyMessagesI(): HashMap<String /* Code */, String /* Message */> = busyMessagesI

    @get:JvmName("busyMessagesJTable") private val busyMessagesJ by lazy {
        HashMap(
            mapOf(
                "sm" to "Faʻailoa auaunaga o loʻo pisi",
                "mi" to "Tautuhia te ratonga he pukumahi",
                "ja" to "識別サービスは忙しいです",
                "jw" to "Ngenali layanan sibuk"
            )
        )
    }

    fun getBusyMessagesJ(): HashMap<String /* Code */, String /* Message */> = busyMessagesJ

    @get:JvmName("busyMessagesKTable") private val busyMessagesK by lazy {
        HashMap(
            mapOf(
                "kk" to "Қызметті анықтаңыз",
                "ky" to "Кызматты аныктоо бош эмес",
                "ko" to "서비스 식별 중입니다",
                "ku" to "Karûbarê nasnameyê mijûl e"
            )
        )
    }

    fun getBusyMessagesK(): HashMap<String /* Code */, String /* Message */> = busyMessagesK

    @get:JvmName("busyMessagesLTable") private val busyMessagesL by lazy {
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

    fun getBusyMessagesL(): HashMap<String /* Code */, String /* Message */> = busyMessagesL

    @get:JvmName("busyMessagesMTable") private val busyMessagesM by lazy {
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

    fun getBusyMessagesM(): HashMap<String /* Code */, String /* Message */> = busyMessagesM

    /**
     * The codes are joined by commas with no spaces, so "no,pt".split(",") gives ["no", "pt"]; a
     * caller must split before comparing codes.
     */
    @get:JvmName("unplayableLanguageCodesTable") private val unplayableLanguageCodes by lazy {
        "no,pt"
    }

    fun getUnplayableLanguageCodes(): String = unplayableLanguageCodes

    @get:JvmName("busyMessagesOTable") private val busyMessagesO by lazy {
        // Holds "or", a code the retry table lacks, so "or" finds a busy text here but null for a
        // retry text.
        HashMap(
            mapOf(
                "om" to "cuarubu af god",
                "or" to "ସେବା ଚିହ୍ନଟ କରିବାକୁ ବ୍ୟସ୍ତ |"
            )
        )
    }

    fun getBusyMessagesO(): HashMap<String /* Code */, String /* Message */> = busyMessagesO

    // Created together with the other tables but never read
    private val busyMessagesZ by lazy {
        // Keys here carry a region suffix in the Android resource-qualifier style, such as
        // "zh-rTW", unlike the bare codes in the other tables.
        HashMap(
            mapOf(
                "zh-rTW" to "識別服務正忙",
                "zh-rCN" to "识别服务正忙",
                "zu" to "Khomba insiza imatasa"
            )
        )
    }

    // The names the screens read, each for the table holding the texts their fallbacks give.
    val welcomeMessages by lazy(WelcomeMessages.instance)
    /**
     * One SpeakHintLocalizer is built on first read and reused for every later read.
     */
    val speakHints by lazy { SpeakHintLocalizer() }
    /**
     * A get() alias with no backing field: each read returns the same retryLaterMessages map, so a
     * failed translation shows the retry text for the code.
     */
    val translationFailures get() = retryLaterMessages
    /**
     * NotHeardMessages.getInstance() runs when this object initializes, because it is the argument
     * to lazy; only the call of the function it returns waits for the first read.
     */
    val errorMessages by lazy(NotHeardMessages.getInstance())
    /**
     * An alias of the table built by BusyMessages; the lettered tables B to O are not reached
     * through it.
     */
    val recognizerBusyMessages get() = busyMessages
    val speechTimeoutMessages by lazy(NoVoiceInputMessages)
    /**
     * cancelMessages and speechTimeoutMessages return the same map instance, so a change made
     * through either name shows in both.
     */
    val cancelMessages get() = speechTimeoutMessages
    val translateLabels by lazy(TRANSLATING_WORDS)
    /**
     * Returns the same map as translateLabels.
     */
    val translatingMessages get() = translateLabels
    val inputHints by lazy(INPUT_PROMPTS)
    /**
     * A second lazy over unplayableLanguageCodes; its first read forces both delegates, and both
     * then hold the same string "no,pt".
     */
    val unplayableLanguages by lazy { unplayableLanguageCodes }

    // The languages offered for picking and recognition: those the message tables hold, in the
    // order of their English names.
    val supportedLanguages =
        "af,sq,am,ar,hy,az,eu,be,bn,bs,bg,ca,ceb,ny,zh,co,hr,cs,da,nl,en,eo,et,tl,fi,fr,fy,gl,ka,de,el,gu,ht,ha,haw,he,hi,hmn,hu,is,ig,id,ga,it,ja,jw,kn,kk,km,ko,ku,ky,lo,la,lv,lt,lb,mk,mg,ms,ml,mt,mi,mr,mn,my,ne,no,om,ps,fa,pl,pt,pa,ro,ru,sm,gd,sr,st,sn,sd,si,sk,sl,so,es,su,sw,sv,tg,ta,te,th,tr,uk,ur,uz,vi,cy,xh,yi,yo,zu"
}
