-- Database switch: the call server's settings (schema pbx).
create schema pbx;

create table pbx.m_systemconfigs (
  servercode varchar,
  savexmlincdrrecord boolean default false,
  capturephoneactivitylogs boolean default false
);
insert into pbx.m_systemconfigs (servercode) values ('1');

create table pbx.m_nodeconfiguration (
  nodename varchar,
  ipaddress varchar,
  nodeip varchar,
  servercode varchar not null
);

create table pbx.m_control_rluserver (
  rlucode varchar primary key,
  virtualip varchar,
  ipaddress varchar not null
);

create table pbx.m_profilemapping (
  servercode varchar,
  profile_name varchar,
  isprimary boolean default false,
  priority integer default 0 check (priority >= 0)
);

-- Conference (meet) reports and sharing, voicemail, fax and code blue reports.
create schema if not exists coralmeet;
create schema if not exists uc;

alter table pbx.m_systemconfigs add column if not exists smsurl varchar;

create table if not exists pbx.smsdetails (
  id serial primary key,
  cli varchar,
  accesscode varchar,
  codetype varchar,
  smstext varchar,
  destination varchar,
  smsurl varchar,
  status integer default 0,
  executiontime timestamp,
  dial_refid varchar,
  createdon timestamp default now()
);

create table if not exists pbx.directorylist (
  emailid varchar,
  contactno varchar
);

create table if not exists pbx.extensions (
  id serial primary key,
  name varchar,
  extension varchar,
  extension_type varchar,
  data varchar
);

create table if not exists pbx.t_cdr (
  id bigserial primary key,
  createdon timestamp default now(),
  uuid varchar,
  caller_id_number varchar,
  destination_number varchar,
  coral_app varchar,
  coral_dialid varchar,
  cc_record_filename varchar,
  cb_room varchar,
  userremarks varchar,
  start_stamp timestamp,
  answer_stamp timestamp,
  end_stamp timestamp,
  billsec integer,
  duration integer,
  hangup_cause varchar
);
create table if not exists pbx.t_cdr_archived (like pbx.t_cdr including defaults);

create table if not exists public.voicemail_msgs (
  created_epoch bigint,
  username varchar,
  domain varchar,
  cid_name varchar,
  cid_number varchar,
  file_path varchar,
  read_flags varchar,
  message_len integer,
  coralid integer
);

create table coralmeet.m_coralmeetregisteredusers (
  id serial primary key,
  recordcreatedon timestamp default now(),
  email varchar,
  username varchar,
  emailsent integer default 0,
  emailverified integer default 0,
  accountenabled integer default 0,
  accountenabledmailsent integer default 0,
  registeredip varchar,
  registeredbrowseragent varchar
);

-- roomtype 0 free, 1 licensed; duration in seconds.
create table coralmeet.m_coralmeetrandomroomstatus (
  id serial primary key,
  createdon timestamp default now(),
  username varchar,
  emailid varchar,
  roomtype integer,
  roomid integer,
  name varchar,
  pin integer,
  duration integer,
  bookingdatefrom timestamp,
  bookingdateto timestamp,
  bookingdatetoepoch numeric,
  moderatoremailid varchar,
  moderatorpassword varchar,
  emailsent integer default 0,
  repeatmeeting integer default 0,
  mon integer default 0, tue integer default 0, wed integer default 0, thu integer default 0,
  fri integer default 0, sat integer default 0, sun integer default 0,
  markasdeleted integer default 0,
  bookingdetailsupdated integer default 0,
  lastupdatedon timestamp,
  lastupdatedby varchar,
  conferencestarted integer default 0,
  conferencestartedon timestamp,
  roomexpired integer default 0,
  roomexpiredon timestamp
);

-- One row per member who joined a conference (name = the meeting's name).
create table coralmeet.t_conferencesummary (
  id serial primary key,
  name varchar,
  mail_owner varchar,
  username varchar,
  createdon timestamp default now(),
  ismoderator integer default 0,
  video_muted boolean,
  audio_muted boolean,
  handraised boolean,
  videotype varchar,
  inconference integer default 0
);

-- Meeting shares waiting for the mailer (emailsent 0).
create table coralmeet.t_coralmeetemailshare (
  id varchar,
  meetingid varchar,
  meetingpin integer,
  duration integer,
  hostusername varchar,
  hostpassword varchar,
  emailrecepient varchar,
  sharehostcredential varchar,
  emailid varchar,
  createdon timestamp default now(),
  emailsent integer default 0
);

-- The members of a meeting (name and PIN of its booking).
create function coralmeet.fn_getconfdetailparticipant(p_name varchar, p_pin varchar)
returns table (meetingid varchar, participantuniqueid varchar, bookingagent varchar, joinedon timestamp(0), ismoderator text)
language sql stable as $$
  select a.name, a.mail_owner, a.username, a.createdon::timestamp(0), case when a.ismoderator = 1 then 'Yes' else 'No' end
  from coralmeet.t_conferencesummary a
  where a.name = p_name
    and exists (select 1 from coralmeet.m_coralmeetrandomroomstatus b where b.name = a.name and b.pin::text = p_pin)
$$;

-- What each member of a meeting did: joined (still in, or left) with camera or desktop video.
create function coralmeet.fn_getconfdetail(p_name varchar, p_pin varchar)
returns table (meetingid varchar, participantuniqueid varchar, bookingagent varchar, actiontakenon timestamp(0), status text, conferencetype varchar)
language sql stable as $$
  select a.name, a.mail_owner, a.username, a.createdon::timestamp(0),
         case when a.inconference = 1 then 'In Conference' else 'Left' end, a.videotype
  from coralmeet.t_conferencesummary a
  where a.name = p_name
    and exists (select 1 from coralmeet.m_coralmeetrandomroomstatus b where b.name = a.name and b.pin::text = p_pin)
$$;

create table if not exists uc.m_userextensiontagging (
  extensions varchar,
  loginid varchar
);

create table if not exists uc.m_customeraccount (
  extension integer,
  profileid varchar,
  faxnumber varchar,
  firstname varchar
);

-- Remarks written when a received fax is passed on to someone else.
create table if not exists uc.t_faxremarks (
  id serial primary key,
  cdrid bigint,
  transferby varchar,
  transferredon timestamp default now(),
  remarks varchar
);

create or replace function uc.getcustomername(p_number text) returns text
language sql stable as $$
  select max(firstname) from uc.m_customeraccount where coalesce(extension::text, profileid) = p_number
$$;

create or replace function uc.fn_getlatestfaxremarks(p_cdrid bigint)
returns table (transferby varchar, transferredon timestamp, remarks varchar)
language sql stable as $$
  select r.transferby, r.transferredon, r.remarks from uc.t_faxremarks r where r.cdrid = p_cdrid order by r.transferredon desc, r.id desc limit 1
$$;
