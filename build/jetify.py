#!/usr/bin/env python3
"""Build step: rewrites the Android support-library names in a jar's class files to their AndroidX names, as Android's
Jetifier does for an app built on AndroidX (the served JieCao player 5.5.4 was built against android.support.v7).
Only UTF-8 constants of each class file's constant pool change. Usage: jetify.py classes.jar"""
import struct, sys, zipfile, shutil

NAMES = [(b"android/support/v7/app/AppCompatActivity", b"androidx/appcompat/app/AppCompatActivity"),
         (b"android/support/v7/app/ActionBar", b"androidx/appcompat/app/ActionBar"),
         (b"android/support/v7/view/ContextThemeWrapper", b"androidx/appcompat/view/ContextThemeWrapper")]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def jetify(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in NAMES:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)

jar = sys.argv[1]
with zipfile.ZipFile(jar) as src, zipfile.ZipFile(jar + ".tmp", "w", zipfile.ZIP_DEFLATED) as dst:
    for entry in src.infolist():
        data = src.read(entry)
        dst.writestr(entry, jetify(data) if entry.filename.endswith(".class") else data)
shutil.move(jar + ".tmp", jar)
