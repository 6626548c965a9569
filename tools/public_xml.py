"""Writes values/public.xml: each resource that aapt found (its R.txt) and that an R
class of the sources names keeps the id that R class gives it."""
import glob
import os
import re
import sys

R_SOURCES = ["src/main/java/com/evdavia/calciolibrary/R.java", "src/main/java/androidx/recyclerview/R.java"]


def pinned():
    ids = {}
    for path in R_SOURCES:
        kind = None
        for line in open(path):
            m = re.search(r"class (\w+)", line)
            if m and m.group(1) != "R":
                kind = m.group(1)
            m = re.search(r"public static int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
            if m and kind != "styleable":
                ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def main():
    symbols, res_dirs = sys.argv[1], [a for a in sys.argv[2:] if a != "-S"]
    found = set()
    for line in open(symbols):
        parts = line.split()
        if parts[0] == "int":
            found.add((parts[1], parts[2]))
    names = {}
    for d in res_dirs:
        for f in glob.glob(os.path.join(d, "values*", "*.xml")):
            for n in re.findall(r'<(?:style|item|attr|string|color|dimen)[^>]*\bname="([^"]+)"', open(f, encoding="utf-8").read()):
                names.setdefault(n.replace(".", "_"), n)
    print("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>")
    for (kind, name), rid in sorted(pinned().items(), key=lambda e: e[1]):
        if (kind, name) in found:
            if kind == "id":  # an id that only a layout's @+id/ makes is not yet defined when public.xml is read
                print(f'    <item type="id" name="{name}"/>')
            print(f'    <public type="{kind}" name="{names.get(name, name)}" id="0x{rid:08x}"/>')
    print("</resources>")


main()
