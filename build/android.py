#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here, run by pom.xml in generate-sources.

Unpacks the AARs that maven-dependency-plugin copied to <target>/aar-files: their classes go to
<target>/classes (on the compile and test classpath), their res/ to aapt after the text fixes that
Debian's aapt (API 29) needs. aapt then writes the app's R, R.txt and the resource apk that
Robolectric loads; each library's R is written from its own R.txt with the ids of the app's R.txt.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

target = sys.argv[1]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
aars = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    return text


def fix_any(text, macros):
    text = re.sub(r'@android:color/system_[a-z0-9_]+', '@android:color/black', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)


def fix_res(res):
    macros = {}
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = fix_any(text, macros)
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', fix_values(new))
        else:
            new = re.sub(r'="@id/', '="@+id/', new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def unpack():
    libs = []
    for aar in sorted(glob.glob(os.path.join(target, "aar-files", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(aars, name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            if os.path.isdir(os.path.join(out, "res")):
                fix_res(os.path.join(out, "res"))
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes)
        libs.append(out)
    return libs


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def library_r(libs, app_symbols):
    for lib in libs:
        manifest, rtxt = os.path.join(lib, "AndroidManifest.xml"), os.path.join(lib, "R.txt")
        if not (os.path.exists(manifest) and os.path.exists(rtxt)) or os.path.getsize(rtxt) == 0:
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        if package == "com.cylerex.master":
            continue
        types = {}
        for key in read_symbols(rtxt):
            if key in app_symbols:
                types.setdefault(key[0], []).append(key)
        lines = ["package %s;" % package, "", "public final class R {"]
        for kind in sorted(types):
            lines.append("  public static final class %s {" % kind)
            for key in sorted(types[kind]):
                jtype, value = app_symbols[key]
                value = value.replace("{", "new int[] {") if jtype == "int[]" else value
                lines.append("    public static %s %s = %s;" % (jtype, key[1], value))
            lines.append("  }")
        lines.append("}")
        out = os.path.join(gen, *package.split("."))
        os.makedirs(out, exist_ok=True)
        open(os.path.join(out, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")


def main():
    os.makedirs(classes, exist_ok=True)
    libs = unpack()
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    symbols_dir = os.path.join(target, "r-txt")
    os.makedirs(symbols_dir, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
               "-S", os.path.join(base, "src", "main", "res")]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, "res")):
            command += ["-S", os.path.join(lib, "res")]
    command += ["-I", framework, "-J", gen, "--output-text-symbols", symbols_dir,
                "-F", os.path.join(target, "resources.apk")]
    subprocess.run(command, check=True)
    library_r(libs, read_symbols(os.path.join(symbols_dir, "R.txt")))


main()
