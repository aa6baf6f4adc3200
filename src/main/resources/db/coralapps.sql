-- Database coralapps: the call center (schemas callcenter and users, mod_callcenter's tables).

-- acd (web.app.acd): the live agent status page reads agents, their queues (tiers), the callers
-- they serve (members), the agent users and the queue names.
create schema if not exists callcenter;
create schema if not exists users;

create table users.m_users (
  loginid varchar primary key,
  firstname varchar,
  middlename varchar,
  surname varchar,
  extension varchar,
  agentmode char(1)  -- A auto, M manual
);

create table callcenter.m_queue (
  systemname varchar primary key,
  description varchar
);

create table agents (
  name varchar primary key,
  status varchar,  -- Logged Out, Available, On Break
  state varchar,   -- Waiting, Receiving, In a queue call, Idle
  last_datetime timestamp,
  wrap_up_time integer not null default 0
);

create table tiers (
  queue varchar not null,
  agent varchar not null,
  state varchar,
  primary key (queue, agent)
);

create table members (
  cid_number varchar,
  serving_agent varchar
);

-- complaint (web.app.complaint): a CRM complaint's call-centre record (its pop-up data).
create table callcenter.t_dynamicpopupdata (
  id serial primary key,
  recordcreatedby varchar,
  queue integer,
  alternateno varchar,
  description varchar,
  address varchar,
  city varchar
);

-- sysmon (web.app.systems): the agent status page shows each agent's contact; the media centre
-- has a sound folder per IVR language (the primary one first).
alter table agents add column if not exists contact varchar;
create table callcenter.m_ivrlanguage (
  languagename varchar primary key,
  isprimary boolean default false
);
