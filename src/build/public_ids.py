#!/usr/bin/env python3
"""Writes values/public.xml into the resource folder that aapt packages, so that every
resource defined under src/main/res keeps the id that the committed R.java gives it.
Every R.id entry is declared as an id resource, so layouts may use @+id freely."""
import os, re, sys, xml.etree.ElementTree as ET

r_java, res = sys.argv[1], sys.argv[2]
ids = {}
kind = None
for line in open(r_java, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.match(r"\s*public static final int (\w+)=(0x7f[0-9a-f]{6});", line)
    if m and kind != "styleable":
        ids[(kind, m.group(1))] = m.group(2)

defined = {("id", name) for kind, name in ids if kind == "id"}
real = {}
values_types = {"string", "color", "dimen", "style", "bool", "integer", "drawable"}
for folder in os.listdir(res):
    kind = folder.split("-")[0]
    for f in os.listdir(os.path.join(res, folder)):
        if kind != "values":
            defined.add((kind, f.split(".")[0]))
            continue
        for el in ET.parse(os.path.join(res, folder, f)).getroot().iter():
            name = el.get("name")
            if name is None:
                continue
            if el.tag in values_types:
                defined.add((el.tag, name.replace(".", "_")))
                real[(el.tag, name.replace(".", "_"))] = name
            elif el.tag in ("string-array", "integer-array", "array"):
                defined.add(("array", name))
            elif el.tag == "attr" and (el.get("format") or len(el)):
                defined.add(("attr", name))
            elif el.tag == "item" and el.get("type"):
                defined.add((el.get("type"), name))

with open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8") as out:
    out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for kind, name in sorted(ids):
        if kind == "id":
            out.write(f"    <item type=\"id\" name=\"{name}\"/>\n")
    for (kind, name), value in sorted(ids.items()):
        if (kind, name) in defined:
            out.write(f"    <public type=\"{kind}\" name=\"{real.get((kind, name), name)}\" id=\"{value}\"/>\n")
    out.write("</resources>\n")
