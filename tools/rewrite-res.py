#!/usr/bin/env python3
"""Rewrites an AAR's res folder so that Debian's aapt v1 (API 29 framework) links it.

usage: rewrite-res.py FRAMEWORK_NAMES SRC_RES DST_RES
FRAMEWORK_NAMES lists the framework's resources, one 'type/name' a line.
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

A = 'http://schemas.android.com/apk/res/android'
for p, u in (('android', A), ('app', 'http://schemas.android.com/apk/res-auto'),
             ('tools', 'http://schemas.android.com/tools'), ('aapt', 'http://schemas.android.com/aapt'),
             ('xliff', 'urn:oasis:names:tc:xliff:document:1.2')):
    ET.register_namespace(p, u)

fw = set(open(sys.argv[1]).read().split())
src, dst = sys.argv[2], sys.argv[3]
REF = re.compile(r'[@?](?:\*)?android:(?:(\w+)/)?([\w.]+)')


def fw_ok(value):
    """False when the value names a framework resource that API 29 lacks."""
    for t, n in REF.findall(value or ''):
        if (t or 'attr') + '/' + n.replace('.', '_') not in fw and (t or 'attr') + '/' + n not in fw:
            return False
    return True


def qualified_too_new(folder):
    return any(re.fullmatch(r'v(\d+)', q) and int(q[1:]) > 29 for q in folder.split('-')[1:])


files = []
for folder in sorted(os.listdir(src)):
    if qualified_too_new(folder):
        continue
    for f in sorted(os.listdir(os.path.join(src, folder))):
        files.append((folder, f))

# macros (aapt2 only) are inlined; every @+id is declared once in a values file
macros, ids, declared_ids = {}, set(), set()
trees = {}
for folder, f in files:
    path = os.path.join(src, folder, f)
    if not f.endswith('.xml'):
        continue
    tree = ET.parse(path)
    trees[(folder, f)] = tree
    for el in tree.iter():
        for v in el.attrib.values():
            ids.update(re.findall(r'@\+id/(\w+)', v))
        if folder.startswith('values'):
            if el.tag == 'macro':
                macros[el.get('name')] = (el.text or '').strip()
            if el.tag == 'id' or (el.tag == 'item' and el.get('type') == 'id'):
                declared_ids.add(el.get('name'))


def unmacro(v):
    while v and '@macro/' in v:
        v = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), v)
    return v


def clean_attrs(el):
    for k in list(el.attrib):
        el.attrib[k] = unmacro(el.attrib[k])
        if k.startswith('{%s}' % A) and 'attr/' + k.split('}')[1] not in fw or not fw_ok(el.attrib[k]):
            del el.attrib[k]


def rewrite_values(root):
    for parent in list(root.iter()):
        for el in list(parent):
            if el.tag == 'macro' or el.tag == 'overlayable':
                parent.remove(el)
                continue
            if el.text:
                el.text = unmacro(el.text)
            if el.tag == 'id':
                el.tag = 'item'
                el.set('type', 'id')
            if el.tag == 'dimen' and (el.text or '').strip().endswith('%'):
                el.tag = 'item'
                el.set('type', 'dimen')
                el.set('format', 'fraction')
            if parent.tag == 'style' and el.tag == 'item':
                n = el.get('name', '')
                if n.startswith('android:') and 'attr/' + n[8:] not in fw or not fw_ok(el.text):
                    parent.remove(el)
                    continue
            if el.tag == 'style' and not fw_ok(el.get('parent')):
                del el.attrib['parent']
            if el.tag == 'declare-styleable':
                seen = set()
                for a in list(el):
                    n = a.get('name', '')
                    if n in seen:
                        el.remove(a)
                        continue
                    seen.add(n)
                    if n.startswith('android:'):
                        if 'attr/' + n[8:] in fw:
                            a.attrib.pop('format', None)
                        else:
                            a.set('name', 'android_' + n[8:])
                            a.set('format', a.get('format', 'float'))
                            for c in list(a):
                                a.remove(c)
            if parent.tag != 'declare-styleable' and el.tag != 'style':
                if not fw_ok(el.text):
                    parent.remove(el)


for folder, f in files:
    out = os.path.join(dst, folder)
    os.makedirs(out, exist_ok=True)
    if (folder, f) not in trees:
        with open(os.path.join(src, folder, f), 'rb') as i, open(os.path.join(out, f), 'wb') as o:
            o.write(i.read())
        continue
    root = trees[(folder, f)].getroot()
    if folder.startswith('values'):
        rewrite_values(root)
    else:
        for el in root.iter():
            clean_attrs(el)
            if el.text:
                el.text = unmacro(el.text)
    trees[(folder, f)].write(os.path.join(out, f), encoding='utf-8', xml_declaration=True)

extra = sorted(ids - declared_ids)
if extra:
    os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
    with open(os.path.join(dst, 'values', 'zz_declared_ids.xml'), 'w') as o:
        o.write('<resources>\n%s</resources>\n' % ''.join('<item type="id" name="%s"/>\n' % i for i in extra))
