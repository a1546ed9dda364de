#!/usr/bin/env python3
"""Resource step of the build, run by Maven in generate-sources.

Unpacks the AAR libraries copied to target/aar, rewrites their resources so that Debian's aapt (v1)
links them, pins the ids that the committed R.java gives through a generated public.xml, links
everything into target/resources.ap_ with the library R classes in target/generated-sources/r, and
unpacks the libraries' classes into target/classes.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.abspath(__file__))
TARGET = os.path.join(BASE, "target")
AAR_DIR = os.path.join(TARGET, "aar")
UNPACKED = os.path.join(TARGET, "aar-unpacked")
PUBLIC_RES = os.path.join(TARGET, "public-res")
GEN_R = os.path.join(TARGET, "generated-sources", "r")
CLASSES = os.path.join(TARGET, "classes")
APP_RES = os.path.join(BASE, "src", "main", "res")
R_JAVA = os.path.join(BASE, "src", "main", "java", "com", "taldevia", "bot", "R.java")


def unpack_aars():
    shutil.rmtree(UNPACKED, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    libs = []
    for name in sorted(os.listdir(AAR_DIR)):
        if not name.endswith(".aar"):
            continue
        dest = os.path.join(UNPACKED, name[:-4])
        with zipfile.ZipFile(os.path.join(AAR_DIR, name)) as aar:
            aar.extractall(dest)
        jar = os.path.join(dest, "classes.jar")
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as classes:
                classes.extractall(CLASSES)
        libs.append(dest)
    return libs


def rewrite_library_res(res_dir):
    """The five rewrites that make aapt2-era resources link with aapt 1."""
    macros = {}
    value_files = []
    for root, _, files in os.walk(res_dir):
        for f in files:
            if f.endswith(".xml"):
                value_files.append(os.path.join(root, f))
    texts = {}
    for path in value_files:
        with open(path, encoding="utf-8") as fh:
            text = fh.read()
        for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
            macros[m.group(1)] = m.group(2).strip()
        texts[path] = text
    for path, text in texts.items():
        new = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
        for name, value in macros.items():
            new = new.replace("@macro/" + name, value)
        new = re.sub(r"<id name=", '<item type="id" name=', new)
        new = re.sub(r'(<attr[^>]*name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        new = re.sub(r'(<attr[^>]*)format="[^"]*"(\s+name="android:[^"]+")', r"\1\2", new)
        new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                     r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        if os.path.basename(os.path.dirname(path)).startswith("layout"):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as fh:
                fh.write(new)


def defined_resources():
    """(type, name) pairs that src/main/res defines."""
    found = set()
    for folder in os.listdir(APP_RES):
        kind = folder.split("-")[0]
        path = os.path.join(APP_RES, folder)
        if kind == "values":
            for f in os.listdir(path):
                with open(os.path.join(path, f), encoding="utf-8") as fh:
                    text = fh.read()
                for tag, name in re.findall(r'<(string|color|style|dimen|array|string-array|integer|bool|plurals)\s+name="([^"]+)"', text):
                    tag = {"string-array": "array"}.get(tag, tag)
                    found.add((tag, name.replace(".", "_")))
        else:
            for f in os.listdir(path):
                found.add((kind, f.split(".")[0]))
    return found


def write_public_xml():
    with open(R_JAVA, encoding="utf-8") as fh:
        text = fh.read()
    defined = defined_resources()
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for block in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", text, re.S):
        kind, body = block.group(1), block.group(2)
        for name, value in re.findall(r"public static int (\w+) = (\d+);", body):
            if kind == "id":
                lines.append('  <item type="id" name="%s"/>' % name)
            elif (kind, name) not in defined:
                continue
            res_name = name.replace("_", ".") if kind == "style" else name
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, res_name, int(value)))
    lines.append("</resources>")
    os.makedirs(os.path.join(PUBLIC_RES, "values"), exist_ok=True)
    with open(os.path.join(PUBLIC_RES, "values", "public.xml"), "w", encoding="utf-8") as fh:
        fh.write("\n".join(lines) + "\n")


def manifest_package(lib):
    with open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8") as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


def main():
    libs = unpack_aars()
    res_libs = [lib for lib in libs if os.path.isdir(os.path.join(lib, "res"))]
    for lib in res_libs:
        rewrite_library_res(os.path.join(lib, "res"))
    write_public_xml()
    shutil.rmtree(GEN_R, ignore_errors=True)
    os.makedirs(GEN_R)
    packages = sorted({manifest_package(lib) for lib in res_libs})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"),
           "-S", APP_RES, "-S", PUBLIC_RES]
    for lib in res_libs:
        cmd += ["-S", os.path.join(lib, "res")]
    cmd += ["--extra-packages", ":".join(packages),
            "-I", os.path.join(TARGET, "android-link.jar"),
            "-J", GEN_R, "-F", os.path.join(TARGET, "resources.ap_")]
    result = subprocess.run(cmd)
    if result.returncode != 0:
        sys.exit(result.returncode)
    os.remove(os.path.join(GEN_R, "com", "taldevia", "bot", "R.java"))


if __name__ == "__main__":
    main()
