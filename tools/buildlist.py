#!/usr/bin/env python3
"""Finds the files of src/main/java that can't compile yet and writes them to build-list.txt.

  python3 tools/buildlist.py static      # imports that resolve nowhere, and every file that leans on such a file
  python3 tools/buildlist.py errors LOG  # adds the files a compiler log names, and their dependants
  python3 tools/buildlist.py drop FILE.. # takes files off the list (to try them in the build)
Needs target/classes and target/generated-sources/r (mvn generate-sources) and /tmp/cp.txt
(mvn dependency:build-classpath -Dmdep.outputFile=/tmp/cp.txt).
"""
import os, re, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src', 'main', 'java')
LIST = os.path.join(ROOT, 'build-list.txt')
KEEP_OUT = '# kept out for good'


def read_list():
    head, keep, work = [], [], []
    part = head
    for line in open(LIST, encoding='utf-8'):
        line = line.rstrip('\n')
        if line.startswith(KEEP_OUT):
            part = keep
            continue
        if line.startswith('# not compiling yet'):
            part = work
            continue
        if part is head and line.startswith('#'):
            head.append(line)
        elif line.strip():
            part.append(line)
    return head, keep, work


def write_list(head, keep, work):
    with open(LIST, 'w', encoding='utf-8') as f:
        f.write('\n'.join(head) + '\n')
        f.write(KEEP_OUT + ' (with why; the README names them)\n')
        f.write('\n'.join(keep) + '\n')
        f.write('# not compiling yet\n')
        f.write('\n'.join(sorted(set(work))) + '\n')


def lib_index():
    classes, packages = set(), set()

    def add(entry):
        if entry.endswith('.class') and not entry.startswith('META-INF'):
            name = entry[:-6].replace('/', '.')
            classes.add(name.replace('$', '.'))
            packages.add(name.rsplit('.', 1)[0])
    cp = open('/tmp/cp.txt').read().strip().split(':')
    cp.append(os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/'
                                 'android-all-15-robolectric-14663667-2.jar'))
    for jar in cp:
        if jar.endswith('.jar') and os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for e in z.namelist():
                    add(e)
    for base in (os.path.join(ROOT, 'target', 'classes'),):
        for dp, _, fs in os.walk(base):
            for f in fs:
                add(os.path.relpath(os.path.join(dp, f), base))
    return classes, packages


DECL = re.compile(r'^\s*(?:(?:public|private|protected|internal|open|abstract|final|sealed|data|inner|enum|annotation|'
                  r'static|value|fun|expect|actual|inline|@\w+)\s+)*(?:class|interface|object|typealias|@interface|enum\s+class|record)\s+(\w+)', re.M)
TOPFUN = re.compile(r'^(?:(?:public|internal|inline|suspend|private|@\w+(?:\([^)]*\))?)\s+)*(?:fun|val|var|const val)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)', re.M)


def tree_index():
    files = {}
    for dp, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith(('.kt', '.java')):
                p = os.path.join(dp, f)
                rel = os.path.relpath(p, SRC)
                s = open(p, encoding='utf-8', errors='replace').read()
                m = re.search(r'^\s*package\s+([\w.`]+)', s, re.M)
                pkg = m.group(1).replace('`', '') if m else ''
                names = set(DECL.findall(s))
                funs = set(TOPFUN.findall(s)) if f.endswith('.kt') else set()
                imports = re.findall(r'^\s*import\s+(static\s+)?([\w.`]+)(\.\*)?(?:\s+as\s+\w+)?\s*;?\s*$', s, re.M)
                files[rel] = dict(pkg=pkg, names=names, funs=funs, imports=imports, text=s)
    return files


def resolve_static(files, left_out):
    classes, packages = lib_index()
    for d in (os.path.join(ROOT, 'target', 'generated-sources', 'r'), os.path.join(ROOT, 'stubs')):
        for dp, _, fs in os.walk(d):
            for f in fs:
                if f.endswith(('.java', '.kt')):
                    s = open(os.path.join(dp, f), encoding='utf-8').read()
                    m = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
                    pkg = m.group(1) if m else ''
                    packages.add(pkg)
                    for n in DECL.findall(s):
                        classes.add(pkg + '.' + n)
                    for n in TOPFUN.findall(s):
                        classes.add(pkg + '.' + n)
                    if f == 'R.java':
                        for k in re.findall(r'class (\w+)', s):
                            classes.add(pkg + '.R.' + k)
    owner = {}
    for rel, info in files.items():
        packages.add(info['pkg'])
        for n in info['names'] | info['funs']:
            owner.setdefault(info['pkg'] + '.' + n, set()).add(rel)
    bad = {}
    deps = {rel: set() for rel in files}
    for rel, info in files.items():
        for static, name, star in info['imports']:
            name = name.replace('`', '')
            if star:
                if name not in packages and name not in classes and name not in owner:
                    bad.setdefault(rel, []).append(name + '.*')
                continue
            parts = name.split('.')
            ok = False
            for i in range(len(parts), 0, -1):
                q = '.'.join(parts[:i])
                if q in owner:
                    deps[rel] |= owner[q]
                    ok = True
                    break
                if q in classes:
                    ok = True
                    break
            if not ok:
                last = parts[-1]
                pkg = '.'.join(parts[:-1])
                if (last[:1].islower() or static) and (pkg in packages or pkg in classes):
                    ok = True
            if not ok:
                bad.setdefault(rel, []).append(name)
        # same-package names of other files
        for other_rel in by_pkg(files).get(info['pkg'], ()):
            if other_rel == rel:
                continue
            for n in files[other_rel]['names']:
                if re.search(r'\b' + re.escape(n) + r'\b', info['text']):
                    deps[rel].add(other_rel)
                    break
    return bad, deps


_BY_PKG = {}


def by_pkg(files):
    if not _BY_PKG:
        for rel, info in files.items():
            _BY_PKG.setdefault(info['pkg'], []).append(rel)
    return _BY_PKG


def closure(out, deps):
    out = set(out)
    rdeps = {}
    for f, ds in deps.items():
        for d in ds:
            rdeps.setdefault(d, set()).add(f)
    todo = list(out)
    while todo:
        f = todo.pop()
        for g in rdeps.get(f, ()):
            if g not in out:
                out.add(g)
                todo.append(g)
    return out


def main():
    head, keep, work = read_list()
    files = tree_index()
    cmd = sys.argv[1]
    if cmd == 'drop':
        drop = set(sys.argv[2:])
        write_list(head, keep, [w for w in work if w not in drop])
        return
    keep_names = {k.split('#', 1)[0].strip() for k in keep}
    bad, deps = resolve_static(files, keep_names | set(work))
    out = keep_names | set(work)
    if cmd == 'static':
        out |= set(bad)
    elif cmd == 'errors':
        log = open(sys.argv[2], encoding='utf-8', errors='replace').read()
        for m in re.finditer(r'(?:file://|^\[ERROR\] )(/\S+?\.(?:kt|java))', log, re.M):
            p = m.group(1)
            if '/build-src/' in p:
                out.add(p.split('/build-src/', 1)[1])
    out = closure(out, deps)
    write_list(head, keep, [f for f in out if f not in keep_names])
    print(len(files), 'files;', len(out), 'out of the build;', len(files) - len(out), 'in')


if __name__ == '__main__':
    main()
