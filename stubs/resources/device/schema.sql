-- Stands in for the controller's database: the tables its HTTP API reads and writes.
CREATE TABLE users (username TEXT, pw TEXT);
CREATE TABLE materials (row1 INTEGER PRIMARY KEY, materialName TEXT, code TEXT);
CREATE TABLE formulaslist (idf INTEGER PRIMARY KEY, fname TEXT, active INTEGER);
CREATE TABLE formulaskala (id INTEGER PRIMARY KEY, idf INTEGER, idkala INTEGER, repeat INTEGER, target REAL,
  telorance REAL, TimeStop REAL, enable INTEGER);
CREATE TABLE report (row INTEGER, formulaid INTEGER, materialname TEXT, materialcode TEXT, weight REAL, target REAL,
  shiftdate TEXT, time1 TEXT, shift TEXT, operaor TEXT);
CREATE TABLE oprators (id INTEGER PRIMARY KEY, name TEXT);
INSERT INTO users (username, pw) VALUES ('admin', 'admin');
INSERT INTO users (username, pw) VALUES ('user', 'user');
