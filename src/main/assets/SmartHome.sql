-- Schema of SmartHome.db, the database the app ships in assets/ and the gateway serves at login.
-- Build: python3 -c "import sqlite3; sqlite3.connect('SmartHome.db').executescript(open('SmartHome.sql').read())"
-- Column names are the ones the app reads in its DAOs and sends in gateway insert/update/delete requests.
-- Status columns hold DeviceState names ("Open", "Close", ...); times are "yyyy-MM-dd HH:mm:ss".

-- Device.DeviceTypeID -> DeviceType2 constant name (IPCamera is 37, as ActivityNewIpCamera inserts it).
CREATE TABLE DeviceType (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL);
CREATE TABLE Room (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, IsDefault INTEGER DEFAULT 0);
CREATE TABLE Device (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, RoomID INTEGER, Mac TEXT, Vir TEXT,
  Endpoint INTEGER, DeviceTypeID INTEGER, IconPath TEXT, Status TEXT DEFAULT 'UnKnow', Value1 REAL, BrandID INTEGER DEFAULT 0);
CREATE TABLE Brand (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT);
-- Type is a model.DeviceType name: "TV" or "AirConditioning".
CREATE TABLE Appliances (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Type TEXT, IRPartnerID INTEGER);
-- IRCmdID is the learned slot, 0-511, on the IR partner.
CREATE TABLE IRCommand (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, IRCmdID INTEGER, AppliancesID INTEGER,
  IRPartnerID INTEGER);
CREATE TABLE Scene (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Status TEXT DEFAULT 'Close', RoomID INTEGER, IconPath TEXT,
  IsDefault INTEGER DEFAULT 0);
-- Action: 0 = Close, 1 = Open.
CREATE TABLE SceneDetail (ID INTEGER PRIMARY KEY AUTOINCREMENT, SceneID INTEGER, DeviceID INTEGER, Action INTEGER);
CREATE TABLE Schedule (ID INTEGER PRIMARY KEY AUTOINCREMENT, DeviceID INTEGER, OpenTime TEXT, OpenTimeIsPen INTEGER,
  CloseTime TEXT, CloseTimeIsPen INTEGER, IsMondayOpen INTEGER, IsTuesdayOpen INTEGER, IsWednesdayOpen INTEGER,
  IsThursdayOpen INTEGER, IsFridayOpen INTEGER, IsSaturdayOpen INTEGER, IsSundayOpen INTEGER,
  IsScheduleOpen INTEGER DEFAULT 0);
CREATE TABLE SceneSchedule (ID INTEGER PRIMARY KEY AUTOINCREMENT, SceneID INTEGER, ScheduleID INTEGER,
  IsScheduleOpen INTEGER DEFAULT 0);
-- ContentType: "Device", "Appliances" or "Scene".
CREATE TABLE Favorite (ID INTEGER PRIMARY KEY AUTOINCREMENT, ContentID INTEGER, ContentType TEXT, Sequence INTEGER);
CREATE TABLE LEDTheme (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, IsSolidColor INTEGER, SolidColor TEXT,
  EffectType TEXT, IsDefault INTEGER DEFAULT 0);
-- ThemeID 0 = no theme.
CREATE TABLE LEDDetail (ID INTEGER PRIMARY KEY AUTOINCREMENT, DeviceID INTEGER, ThemeID INTEGER DEFAULT 0,
  OpenDelay INTEGER DEFAULT 0, CloseDelay INTEGER DEFAULT 0);
CREATE TABLE ThemeSolidColor (ID INTEGER PRIMARY KEY AUTOINCREMENT, Color TEXT, IsLike INTEGER DEFAULT 0);
CREATE TABLE User (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Password TEXT, EMail TEXT, Phone1 TEXT,
  Phone2 TEXT, IsAdmin INTEGER DEFAULT 0, IsPwdReset INTEGER DEFAULT 0, IsFreeze INTEGER DEFAULT 0);
CREATE TABLE Log (ID INTEGER PRIMARY KEY AUTOINCREMENT, Time TEXT, Content TEXT, Module TEXT, UserName TEXT,
  Client TEXT, Room TEXT, Status TEXT);
CREATE TABLE Setting (ID INTEGER PRIMARY KEY AUTOINCREMENT, Key TEXT, Value TEXT);
CREATE TABLE IPCameraDetail (ID INTEGER PRIMARY KEY AUTOINCREMENT, DeviceID INTEGER, UID TEXT, UserName TEXT,
  Password TEXT, Chanel INTEGER, Host TEXT, Port INTEGER);
-- Alarm options of a security device (gas, smoke, door contact, infrared): 1 = enabled.
CREATE TABLE AlarmSetting (DeviceID INTEGER PRIMARY KEY, AlarmSound INTEGER DEFAULT 0, AlarmSms INTEGER DEFAULT 0,
  AutoPowerOff INTEGER DEFAULT 0);

INSERT INTO DeviceType (ID, Name) VALUES (1, 'LightGeneral'), (2, 'Curtain'), (3, 'Outlet'), (4, 'LED'),
  (5, 'IRPartner'), (6, 'SecuritySmoke'), (7, 'SecurityGas'), (8, 'SecurityDoor'), (9, 'SecurityInfrared'),
  (10, 'SensorWD'), (11, 'SensorSD'), (37, 'IPCamera');
-- The default room (a new scene goes to room 1; default rooms cannot be deleted).
INSERT INTO Room (ID, Name, IsDefault) VALUES (1, 'Default', 1);

-- DbHelper is SQLiteOpenHelper version 1: the copied file must say so, or it is taken for a new one.
PRAGMA user_version = 1;
