/*
 * Supplies one fixed table that maps language codes to a translated message saying that speech was
 * not heard and the user should click the record to start again. The whole table sits in the
 * invoke operator, so the object is called like a function, as in
 * NotHeardMessages.getInstance()(), and each call builds and returns a new HashMap. The class
 * holds no fields, which means the companion's shared instance and any instance made with the
 * public constructor give equal maps. No call order is needed: getInstance can be used at any
 * time, and invoking it repeatedly never changes the result.
 */
package app.localization

// Localized "did not hear what you said" messages keyed by language code
class NotHeardMessages : () -> HashMap<String, String> {

    /**
     * The companion holds one shared NotHeardMessages, created when the companion is first
     * initialized rather than on the first getInstance call.
     */
    companion object {
        /**
         * Eager initialization ties creation to companion class loading, so getInstance itself
         * does no checks or locking. Because the object has no mutable state, every caller that
         * shares it gets equal maps, and nothing one caller does to its map reaches another.
         */
        private val instance = NotHeardMessages()

        /**
         * The same object comes back on every call. Callers must still invoke it to get the map,
         * for example getInstance()["en"], which evaluates to the English sentence.
         */
        fun getInstance(): NotHeardMessages {
            return instance
        }
    }

    /**
     * Implementing the function type () -> HashMap<String, String> lets this object be passed
     * wherever a no-argument map supplier is expected. The result is built fresh on each call
     * instead of being cached in a field, so a caller may add, remove or replace entries in its
     * copy without changing what later calls return. The cost is a new map of roughly one hundred
     * entries on every call, so a caller that needs several lookups should keep the returned map
     * rather than invoke again for each one.
     */
    override fun invoke(): HashMap<String, String> {
        // Lookups match keys exactly and are case-sensitive, so "EN" or a regional tag such as
        // "en-US" finds nothing, and get returns null for any code not listed. The caller has to
        // strip region parts or choose a fallback such as "en". Most keys are two letters, but
        // some are three, for example "ceb" and "haw". Some languages appear under two codes with
        // the same or nearly the same text: "id" and "in", and "no" and "nb". Because of this,
        // either form of those codes finds a message. In hashMapOf, a key that appears twice keeps
        // the value of its last pair, and a HashMap does not keep this listing order when it is
        // iterated. A caller that shows the codes to users in a list should therefore sort them
        // itself. The "ta" value begins with a space, which a caller shows as written unless it
        // trims the text.
        return hashMapOf(
            "om" to "Borgamding jeAmmlii hamaanfa.  tidja humay fayyadamaknnu.",
            "ne" to "तपाईंले के भन्नु भएको सुनेन, फेरि सुरू गर्न रेकर्डमा क्लिक गर्नुहोस्",
            "no" to "Hørte ikke hva du sa, klikk på posten for å starte på nytt.",
            "id" to "Tidak mendengar apa yang Anda katakan, klik pada rekaman untuk memulai lagi.",
            "te" to "మీరు చెప్పినదానిని వినలేదు, మళ్లీ ప్రారంభించడానికి రికార్డుపై క్లిక్ చేయండి.",
            "cy" to "Heb glywed yr hyn a ddywedasoch, cliciwch ar y cofnod i ddechrau eto.",
            "mk" to "Не го слушнавте она што го кажавте, кликнете на рекордот за да започнете повторно.",
            "ceb" to "Wala makadungog kung unsa ang imong giingon, i-klik ang talaan aron magsugod pag-usab.",
            "hy" to "Չի լսել ձեր ասածը, կտտացրեք ռեկորդը, նորից սկսելու համար:",
            "gl" to "Non escoitou o que dixo, fai clic no rexistro para comezar de novo.",
            "ro" to "Nu au auzit ce ați spus, faceți clic pe înregistrare pentru a începe din nou.",
            "tl" to "Hindi marinig ang sinabi mo, mag-click sa rekord upang magsimulang muli.",
            "ht" to "Pa t 'tande sa ou te di, klike sou dosye a yo kòmanse ankò.",
            "ml" to "നിങ്ങൾ പറഞ്ഞത് കേട്ടില്ല, വീണ്ടും ആരംഭിക്കാൻ റെക്കോർഡിൽ ക്ലിക്കുചെയ്യുക.",
            "af" to "Het nie gehoor wat jy gesê het nie, klik op die rekord om weer te begin.",
            "sd" to "اهو نه ٻڌو جيڪو توهان چيو، ٻيهر شروع ڪرڻ لاء رڪارڊ تي ڪلڪ ڪريو.",
            "su" to "Naha henteu ngupingkeun naon anu anjeun nyarios, klik dina catetan pikeun ngamimitian deui.",
            "tg" to "Он чизеро, ки гуфтед, шунид, сабтро клик кунед.",
            "am" to "የተናገሩትን አልሰማሁም, እንደገና ለመጀመር በመዝገብ ላይ ጠቅ ያድርጉ.",
            "el" to "Δεν ακούσατε τι είπατε, κάντε κλικ στο αρχείο για να ξεκινήσετε ξανά.",
            "bn" to "আপনি যা বলেছিলেন তা শুনতে পাননি, আবার শুরু করতে রেকর্ডটি ক্লিক করুন।",
            "mg" to "Tsy naheno izay nolazainao, tsindrio ny firaketana hanomboka indray.",
            "st" to "Ha a utloa seo o se buileng, tlanya rekoto ho qala hape.",
            "lt" to "Negirdėjote, ką pasakėte, spustelėkite įrašą, kad vėl pradėtumėte.",
            "gd" to "Cha chuala e na thuirt thu, cliog air a 'chlàr gus tòiseachadh a-rithist.",
            "kk" to "Сіз айтқаныңызды естімедім, Жазбаны қайтадан бастау үшін басыңыз.",
            "ur" to "آپ نے کیا کہا نہیں سن سکا، دوبارہ شروع کرنے کے لئے ریکارڈ پر کلک کریں.",
            "lb" to "Huel net wat Dir gesot hutt, klickt op de Rekord fir erëm ze starten.",
            "hi" to "आपने जो कहा वह नहीं सुना, फिर से शुरू करने के लिए रिकॉर्ड पर क्लिक करें।",
            "ga" to "Níor chuala tú an méid a dúirt tú, cliceáil ar an taifead chun tosú arís.",
            "si" to "ඔබ කියූ දේ අසා නැත, නැවත ආරම්භ කිරීමේ වාර්තාව මත ක්ලික් කරන්න.",
            "mn" to "Таны хэлсэн зүйлийг сонсоогүй, бичлэг дээр дахин эхлүүлэхийн тулд бичлэг дээр дарна уу.",
            "vi" to "Không nghe thấy những gì bạn nói, nhấp vào bản ghi để bắt đầu lại.",
            "fi" to "Ei kuullut, mitä sanoitte, klikkaa ennätys aloittaa uudelleen.",
            "ko" to "당신이 말한 것을 듣지 못했고, 다시 시작하려면 레코드를 클릭하십시오.",
            "ca" to "No he sentit el que heu dit, feu clic al registre per començar de nou.",
            "sr" to "Нисам чуо шта сте рекли, кликните на записник да бисте започели поново.",
            "so" to "Ma maqlin waxaad dhahday, dhagsii diiwaanka si aad mar kale u bilowdo.",
            "ta" to " சொன்னது என்னவென்று கேட்கவில்லை, மீண்டும் தொடங்குவதற்கு பதிவை சொடுக்கவும்.",
            "uk" to "Не чула, що ви сказали, натисніть на запис, щоб почати знову.",
            "sm" to "Le i lagonaina mea na e fai mai ai, kiliki i le faamaumauga e toe amata.",
            "ru" to "Не слышал, что вы сказали, нажмите на запись, чтобы начать снова.",
            "bg" to "Не чух какво казахте, кликнете върху записа, за да започнете отново.",
            "hr" to "Nije čuo što ste rekli, kliknite na zapis da biste ponovno počeli.",
            "ny" to "Sanamve zomwe mwanena, dinani pa mbiri yoti muyambenso.",
            "xh" to "Khange ive into oyithethileyo, cofa kwirekhodi ukuqalisa kwakhona.",
            "ar" to "لم يسمع ما قلته، انقر فوق السجل للبدء من جديد.",
            "ms" to "Tidak mendengar apa yang anda katakan, klik pada rekod untuk memulakan lagi.",
            "co" to "Ùn hà intesu ciò chì avete dettu, cliccate nantu à u registru per inizià dinò.",
            "pt" to "Não ouvi o que você disse, clique no registro para começar de novo.",
            "ps" to "هغه څه ندي اوریدلي چې تاسو ویلي یې دي، د بیا پیل لپاره په ریکارډ کلیک وکړئ.",
            "he" to "לא שומע מה שאמרת, לחץ על הרשומה כדי להתחיל שוב.",
            "it" to "Non ho sentito quello che hai detto, fai clic sul record per ricominciare.",
            "sn" to "Haana kunzwa zvawataura, tinya pane rekodhi kuti utange zvakare.",
            "en" to "Did not hear what you said, click on the record to start again.",
            "th" to "ไม่ได้ยินสิ่งที่คุณพูดคลิกที่บันทึกเพื่อเริ่มต้นอีกครั้ง",
            "sl" to "Nisem slišal, kaj ste rekli, kliknite na zapis, da se začne znova.",
            "fr" to "N'a pas entendu ce que vous avez dit, cliquez sur l'enregistrement pour recommencer.",
            "zu" to "Akazwanga ukuthi uthini, chofoza kurekhodi ukuze uqale futhi.",
            "lo" to "ບໍ່ໄດ້ຍິນສິ່ງທີ່ທ່ານເວົ້າ, ໃຫ້ຄລິກໃສ່ບັນທຶກເພື່ອເລີ່ມຕົ້ນໃຫມ່.",
            "zh" to "没有听清你说的话，点击录音重新开始。",
            "sq" to "Nuk e dëgjoi atë që thua, klikoni në rekord për të filluar përsëri.",
            "ky" to "Сиз айтканыңызды уккан жок, кайра баштоо үчүн жазууну чыкылдатыңыз.",
            "pl" to "Nie słyszałem, co powiedziałeś, kliknij na rekord, aby rozpocząć ponownie.",
            "da" to "Hørte ikke, hvad du sagde, klik på posten for at starte igen.",
            "nl" to "Hoorde niet wat je zei, klik op het record om opnieuw te beginnen.",
            "fy" to "Hearde net wat jo seine, klikje op it rekord om opnij te begjinnen.",
            "yi" to "האט ניט הערן וואָס איר האָט געזאגט, גיט די רעקאָרד צו אָנהייבן ווידער.",
            "cs" to "Slyšel, co jste řekl, klikněte na záznam znovu.",
            "bs" to "Nije čuo šta ste rekli, kliknite na zapis da biste ponovo započeli.",
            "kn" to "ನೀವು ಹೇಳಿದ್ದನ್ನು ಕೇಳಲಿಲ್ಲ, ಮತ್ತೆ ಪ್ರಾರಂಭಿಸಲು ದಾಖಲೆಯ ಮೇಲೆ ಕ್ಲಿಕ್ ಮಾಡಿ.",
            "eo" to "Ne aŭdis, kion vi diris, alklaku la rekordon por rekomenci.",
            "lv" to "Nebedzināja, ko jūs teicāt, noklikšķiniet uz ieraksta, lai sāktu vēlreiz.",
            "az" to "Dediklərinizi eşitmədim, yenidən başlamaq üçün rekord vurun.",
            "hu" to "Nem hallotta, amit mondott, kattintson a rekordra, hogy újra elinduljon.",
            "eu" to "Esan duzuna ez zuen entzun, egin klik berriro hasteko erregistroan.",
            "yo" to "Ko gbọ ohun ti o sọ, tẹ lori igbasilẹ lati bẹrẹ lẹẹkansi.",
            "nb" to "Hørte ikke hva du sa, klikk på posten for å starte på nytt.",
            "is" to "Heyrði ekki hvað þú sagðir, smelltu á skrá til að byrja aftur.",
            "fa" to "شنیدن آنچه شما گفتید، روی رکورد کلیک کنید تا دوباره شروع کنید.",
            "uz" to "Siz aytganlaringizni eshitmadi, yana boshlash uchun yozuvni bosing.",
            "sv" to "Hörde inte vad du sa, klicka på posten för att starta igen.",
            "la" to "Non audiam te inquit, preme in censu ut satus iterum.",
            "mt" to "Ma semgħux dak li għidt, ikklikkja fuq ir-rekord biex terġa 'tibda.",
            "be" to "Не чуў, што вы сказалі, націсніце на запіс, каб пачаць зноў.",
            "mi" to "Kaore i rongo i taau i korero, paatohia te rekoata kia tiimata ano.",
            "et" to "Ei kuulnud, mida sa ütlesid, klõpsake uuesti käivitamiseks rekord.",
            "ka" to "არ ისმის, რასაც თქვით, დააწკაპუნეთ ჩანაწერის დაწყებამდე.",
            "ku" to "Tiştê ku we digihîne bihîst, li ser tomarê bikirtînin da ku dîsa dest pê bikin.",
            "sw" to "Haikusikia kile ulichosema, bofya kwenye rekodi ili uanze tena.",
            "mr" to "आपण जे सांगितले ते ऐकले नाही, पुन्हा सुरू करण्यासाठी रेकॉर्डवर क्लिक करा.",
            "haw" to "ʻAʻole i lohe i nā mea āu i'ōlelo mai ai, kaomi ma ka palapala e hoʻomaka hou.",
            "jw" to "Ora krungu apa sing sampeyan ujar, klik rekaman kanggo miwiti maneh.",
            "ha" to "Bai ji abin da kuka fada ba, danna kan rikodin don farawa.",
            "ja" to "あなたが言ったことを聞いていませんでした、もう一度始めるためにレコードをクリックしてください。",
            "in" to "Tidak mendengar apa yang Anda katakan, klik pada catatan untuk memulai lagi.",
            "tr" to "Ne dediğini duymadım, tekrar başlamak için kaydı tıklayın.",
            "ig" to "Anụghị ihe ị kwuru, pịa na ndekọ ka ịmalite ọzọ.",
            "km" to "មិនបាន hear អ្វីដែលអ្នកបាននិយាយចុចលើកំណត់ត្រាដើម្បីចាប់ផ្តើមម្តងទៀត។",
            "es" to "No escuchó lo que dijiste, haz clic en el registro para comenzar de nuevo.",
            "de" to "Hat nicht gehört, was Sie gesagt haben, klicken Sie auf den Datensatz, um erneut zu beginnen.",
            "gu" to "તમે જે કહ્યું તે સાંભળ્યું ન હતું, ફરીથી પ્રારંભ કરવા માટે રેકોર્ડ પર ક્લિક કરો.",
            "my" to "မင်းပြောတာကိုမကြားရဘူး, နောက်တစ်ခါထပ်စောင်းဖို့စံချိန်တင်ကိုနှိပ်ပါ။",
            "pa" to "ਜੋ ਤੁਸੀਂ ਕਿਹਾ ਸੀ, ਉਸ ਨੂੰ ਨਹੀਂ ਸੁਣਿਆ, ਦੁਬਾਰਾ ਸ਼ੁਰੂ ਕਰਨ ਲਈ ਰਿਕਾਰਡ ਤੇ ਕਲਿਕ ਕਰੋ."
        )
    }
}
