#!/usr/bin/env python3
"""Stand-in for the two services the app talks to, which can't be had here: the snplat server
(http://203.0.113.10:8080/snplat/MobileService and its images under /snplat/) and the weather
service (http://www.weather.com.cn/adat/cityinfo/<code>.html).

The app reaches it through Java's proxy setting (http.proxyHost / http.proxyPort), so requests
arrive with absolute URLs. Answers are worked out from a JSON data file (see data.json) and the
request; sessions, favourites and comments are kept in memory.

usage: server.py PORT [DATA_FILE]     (DATA_FILE: data.json beside this file by default)
"""
import json
import os
import sys
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA_FILE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(__file__), 'data.json')
with open(DATA_FILE, encoding='utf-8') as f:
    DATA = json.load(f)
FILES = os.path.dirname(os.path.abspath(DATA_FILE))
SESSIONS = {}  # sid -> {'favorites': {(type, id)}, 'comments': {(type, id): [comment]}}
IMAGE_TYPES = {'.png': 'image/png', '.jpg': 'image/jpeg', '.gif': 'image/gif'}


class Failure(Exception):
    pass


def need(params, name):
    if name not in params:
        raise Failure('缺少参数: ' + name)
    return params[name]


def pick(item, *keys):
    return {key: item.get(key, '') for key in keys}


def page(items, params):
    """Newest first, only releaseTime <= lastTime when given, then offset/limit."""
    try:
        offset, limit = int(need(params, 'offset')), int(need(params, 'limit'))
    except ValueError:
        raise Failure('offset 和 limit 须为数字')
    items = sorted(items, key=lambda item: item['releaseTime'], reverse=True)
    last_time = params.get('lastTime') or (items[0]['releaseTime'] if items else '')
    items = [item for item in items if item['releaseTime'] <= last_time]
    return items[offset:offset + limit], {'lastTime': last_time}


def find(items, params, what):
    wanted = need(params, 'id')
    for item in items:
        if item['id'] == wanted:
            return item
    raise Failure(what + '不存在: ' + wanted)


def favorite_flag(session, type_code, item_id):
    return '1' if (type_code, item_id) in session['favorites'] else '0'


def title_list(name):
    def handler(params, session):
        rows, attrs = page(DATA[name], params)
        return attrs, {'result': {'dataList': [pick(row, 'id', 'title', 'source', 'releaseTime') for row in rows]}}
    return handler


def detail(name, type_code, what, fields=('title', 'source', 'releaseTime', 'detail')):
    def handler(params, session):
        item = find(DATA[name], params, what)
        row = dict(pick(item, *fields), isFavorite=favorite_flag(session, type_code, item['id']))
        return {}, {'result': {'dataList': [row]}}
    return handler


def get_news(params, session):
    news_type = need(params, 'type')
    rows, attrs = page([item for item in DATA['news'] if item['type'] == news_type], params)
    fields = ('id', 'newsTitle', 'newsSource', 'releaseTime', 'advert')
    return attrs, {'result': {'dataList': [pick(row, *fields) for row in rows]}}


def query_advert(params, session):
    keys = ('objId', 'objType', 'advertType')
    wanted = {key: need(params, key) for key in keys}
    rows = [pick(ad, 'picture', 'url', 'title') for ad in DATA['adverts'] if all(ad[key] == wanted[key] for key in keys)]
    return {}, {'advert': {'dataList': rows}}


def get_humor(params, session):
    rows, attrs = page(DATA['humor'], params)
    fields = ('id', 'icon', 'detail', 'abbreContents', 'releaseTime')
    rows = [dict(pick(row, *fields), isFavorite=favorite_flag(session, '5', row['id'])) for row in rows]
    return attrs, {'humor': {'dataList': rows}}


def item_key(params):
    return need(params, 'type'), need(params, 'id')


def query_comments(params, session):
    rows, attrs = page(session['comments'].get(item_key(params), []), params)
    return {}, {'result': {'dataList': rows}}


def add_favorite(params, session):
    session['favorites'].add(item_key(params))
    return {'msg': '收藏成功'}, {}


def cancel_favorite(params, session):
    session['favorites'].discard(item_key(params))
    return {'msg': '已取消收藏'}, {}


def add_comment(params, session):
    comment = {'content': need(params, 'content'), 'releaseTime': time.strftime('%Y%m%d%H%M%S')}
    session['comments'].setdefault(item_key(params), []).append(comment)
    return {'msg': '评论成功'}, {}


FUNCTIONS = {
    'getNews': get_news, 'queryAdvert': query_advert,
    'getNewDetail': detail('news', '1', '新闻', ('newsTitle', 'newsSource', 'releaseTime', 'newsDetail')),
    'getNotice': title_list('notices'), 'getNoticeDetail': detail('notices', '7', '通告'),
    'getStory': title_list('stories'), 'getStoryDetail': detail('stories', '11', '故事'),
    'getHumor': get_humor, 'queryComments': query_comments,
    'addFavorite': add_favorite, 'cancelFavorite': cancel_favorite, 'addComment': add_comment,
}


class Handler(BaseHTTPRequestHandler):

    def target(self):
        url = urlsplit(self.path)
        return (url.hostname or self.headers.get('Host', '').split(':')[0]), url.path

    def send(self, code, body, content_type):
        self.send_response(code)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, answer):
        self.send(200, json.dumps(answer, ensure_ascii=False).encode('utf-8'), 'application/json; charset=UTF-8')

    def session(self):
        cookie = self.headers.get('Cookie', '')
        sid = cookie.split('JSESSIONID=', 1)[1].split(';')[0] if 'JSESSIONID=' in cookie else None
        if sid in SESSIONS:
            return sid, SESSIONS[sid], False
        sid = uuid.uuid4().hex
        SESSIONS[sid] = {'favorites': set(), 'comments': {}}
        return sid, SESSIONS[sid], True

    def do_GET(self):
        host, path = self.target()
        if host == 'www.weather.com.cn' and path.startswith('/adat/cityinfo/') and path.endswith('.html'):
            info = DATA['weather'].get(path[len('/adat/cityinfo/'):-len('.html')])
            if info:
                return self.send_json({'weatherinfo': info})
        elif path.startswith('/snplat/'):
            file = os.path.join(FILES, path[len('/snplat/'):])
            if os.path.isfile(file):
                with open(file, 'rb') as f:
                    return self.send(200, f.read(), IMAGE_TYPES.get(os.path.splitext(file)[1], 'application/octet-stream'))
        self.send(404, b'not found', 'text/plain')

    def do_POST(self):
        if self.target()[1] != '/snplat/MobileService':
            return self.send(404, b'not found', 'text/plain')
        body = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8')
        params = {key: values[0] for key, values in parse_qs(body, keep_blank_values=True).items()}
        sid, session, new = self.session()
        answer = {'status': '0', 'msg': '', 'attrMap': {'sid': sid} if new else {}, 'blockMap': {}}
        try:
            function = FUNCTIONS.get(need(params, 'funcName'))
            if function is None:
                raise Failure('未知的 funcName: ' + params['funcName'])
            attrs, blocks = function(params, session)
            answer['msg'] = attrs.pop('msg', '')
            answer['attrMap'].update(attrs)
            answer['blockMap'] = blocks
        except Failure as failure:
            answer['status'], answer['msg'] = '-1', str(failure)
        self.send_json(answer)


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler)
    print('stub server on 127.0.0.1:%s, data %s' % (sys.argv[1], DATA_FILE), flush=True)
    server.serve_forever()
