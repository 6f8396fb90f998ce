#!/usr/bin/env python3
"""Rewrites src/main/res/values/public.xml (and values/ids.xml) so that every shipped resource
that the project's R.java names keeps the id R.java gives it. Run from the project root after
adding or removing resources."""
import glob, os, re

RES = 'src/main/res'
r_java = open('src/main/java/com/fenvatro/sdk/R.java', encoding='utf-8').read()
pinned = {}
for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', r_java, re.S):
    for name, value in re.findall(r'int (\w+) = (\d+);', body):
        pinned[(cls, name)] = int(value)

shipped = set()
for path in glob.glob(RES + '/*/*'):
    folder, file = path.split('/')[-2:]
    kind, name = folder.split('-')[0], file.split('.')[0]
    if kind in ('layout', 'drawable', 'color'):
        shipped.add((kind, name))
    if kind == 'layout':
        for i in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
            shipped.add(('id', i))
    if kind == 'values' and file not in ('public.xml', 'ids.xml'):
        for tag, name in re.findall(r'<(color|string)\s+name="(\w+)"', open(path, encoding='utf-8').read()):
            shipped.add((tag, name))

keep = sorted(k for k in shipped if k in pinned)
lines = ['    <public type="%s" name="%s" id="0x%08x"/>' % (t, n, pinned[(t, n)]) for t, n in keep]
with open(RES + '/values/public.xml', 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n'
            '<!-- Pins every shipped resource that R.java names to the id R.java gives it (tools/pin-ids.py). -->\n'
            '<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
ids = ['    <item type="id" name="%s"/>' % n for t, n in keep if t == 'id']
with open(RES + '/values/ids.xml', 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- The ids public.xml pins. -->\n<resources>\n'
            + '\n'.join(ids) + '\n</resources>\n')
print('%d resources pinned' % len(keep))
